/**
 * Wraps one mutable boolean in an object, so holders of the same reference see each other's
 * changes.
 */
final class Flag {
  boolean value;
}
