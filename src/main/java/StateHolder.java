/**
 * Bundles active and paused flags with a Position and a ScoreBoard created for each instance.
 */
final class StateHolder
{
  boolean active;
  Position board = new Position();
  ScoreBoard stats = new ScoreBoard();
  boolean paused;

public StateHolder()
{
}

}
