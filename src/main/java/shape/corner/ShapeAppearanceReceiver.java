/*
 * Callback with one method that accepts a ShapeAppearanceModel.
 */
package shape.corner;

import com.google.android.material.shape.ShapeAppearanceModel;

public interface ShapeAppearanceReceiver {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
