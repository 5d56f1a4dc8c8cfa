/**
 * Declares no members, so it holds no constants at all.
 */
public class Constants {
}
