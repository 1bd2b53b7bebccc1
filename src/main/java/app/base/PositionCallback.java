/*
 * Declares a RecyclerView child attach listener whose subclasses must also implement onPosition to
 * receive an int position.
 */
package app.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PositionCallback implements RecyclerView.OnChildAttachStateChangeListener {
  public abstract void onPosition(int position);
}
