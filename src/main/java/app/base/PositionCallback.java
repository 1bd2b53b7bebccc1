package app.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PositionCallback implements RecyclerView.q_2 {
  public abstract void onPosition(int position);
}
