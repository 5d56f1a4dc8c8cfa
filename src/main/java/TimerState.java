/**
 * Holds a level, an elapsed long and a finished flag, starting at zero or false.
 */
final class TimerState {
  int level;
  long elapsed;
  boolean finished;
}
