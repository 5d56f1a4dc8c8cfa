/**
 * Three plain int fields, all zero until set.
 */
final class Point3 {
  int first;
  int second;
  int third;
}
