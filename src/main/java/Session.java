/**
 * Pairs x and y ints with a Sprite created fresh for each Session.
 */
final class Session {
  int x;
  int y;
  Sprite data = new Sprite();

  public Session() {
  }
}
