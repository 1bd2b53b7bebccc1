package app.popup;

/** 팝업 뷰 인터페이스 */
public interface PopupView {
  /** 뷰의 활성화 상태 반환 */
  boolean isEnabled();

  /** 현재 표시 상태 반환 */
  boolean isShowing();

  /** 이 팝업을 트리거하는 뷰 ID 반환 */
  int getBindingTriggerViewId();
}
