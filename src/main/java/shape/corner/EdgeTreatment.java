/*
 * Subclasses draw one edge into a ShapePath from two floats and a size. getEdgePathForSize first
 * resolves the size from a CornerSize against the bounds, then delegates.
 */
package shape.corner;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapePath;

public abstract class EdgeTreatment {
    public abstract void getEdgePath(ShapePath shapePath, float first, float second, float size);

    /**
     * first and second pass through unchanged; only the size is computed here.
     */
    public void getEdgePathForSize(ShapePath shapePath, float first, float second, RectF bounds,
                                   CornerSize cornerSize) {
        getEdgePath(shapePath, first, second, cornerSize.getCornerSize(bounds));
    }
}
