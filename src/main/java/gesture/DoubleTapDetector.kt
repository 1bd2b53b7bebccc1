package gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * 双击手势检测器
 *
 * 使用 Android 原生 GestureDetector 检测双击，并记录双击位置。
 *
 * @param context Android Context
 * @param touchSlop 触摸滑动容差（像素）
 * @param maxTapDistance 双击间最大位移（像素），默认 0
 * @param listener 双击事件监听器
 */
class DoubleTapDetector(
    private val context: Context,
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop * 2,
    private val maxTapDistance: Int = 0,
    private val listener: Listener,
) {
    constructor(context: Context, listener: Listener) : this(context, maxTapDistance = 0, listener = listener)

    /**
     * 双击事件监听器
     */
    interface Listener

    // 第一次点击坐标
    private var lastX: Float = 0f
    private var lastY: Float = 0f

    // 双击计数
    private var tapCount: Int = 0

    private var enabled: Boolean = true

    private var active: Boolean = true

    // 原生 GestureDetector
    private var gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            lastX = e.x
            lastY = e.y
            tapCount = 1
            return true
        }
    })
}
