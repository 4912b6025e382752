package app.bridge;

/** What reading a pasted bridge line gives: Accepted with the bridge, or Failure with the problem. */
public interface ParseResult {
}
