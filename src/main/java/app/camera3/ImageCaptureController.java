package app.camera3;

import androidx.camera.core.y0_2;

import app.capture.CaptureResult;

/** 이미지 캡처 인터페이스. */
public interface ImageCaptureController {

  /**
   * 이미지 촬영.
   *
   * @param metadata 촬영 입력.
   * @param callback 이미지 촬영 성공 또는 실패 시 호출되는 콜백.
   */
  void takePicture(y0_2 metadata, CaptureCallback callback);

  interface CaptureCallback {
    /**
     * 이미지 촬영 성공 시 콜백.
     *
     * @param image 촬영 결과.
     */
    void onImageCaptured(CaptureResult image);

    /**
     * 이미지 촬영 실패 시 콜백.
     *
     * @param exception 실패 원인.
     */
    void onFailure(Exception exception);
  }
}
