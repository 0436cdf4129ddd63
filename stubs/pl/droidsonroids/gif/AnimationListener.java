// Stand-in for the GIF library's (pl.droidsonroids.gif) AnimationListener: told when a loop ends.
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted();
}
