/*
 * Contract to set and read an int marker color on an object.
 */
package nel;

public interface MarkerState {
    void nelSet(int color);
    int nelColor();
}
