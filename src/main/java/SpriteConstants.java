/**
 * No constant of its own yet: the classes that implement it use none.
 */
public interface SpriteConstants
{
}
