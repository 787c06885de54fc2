/*
 * Declares an empty final class with no members of its own.
 */
package galaxy.photomixercollage;

public final class AppStub
{
}
