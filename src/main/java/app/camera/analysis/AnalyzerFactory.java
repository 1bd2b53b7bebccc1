package app.camera.analysis;

import androidx.camera.core.ImageAnalysis.Analyzer;
import androidx.camera.core.ImageProxy;

/**
 * 分析器工厂接口
 *
 */
public interface AnalyzerFactory {

    /**
     * 创建分析器
     *
     * @param imageProxy 图像代理
     * @return 分析器
     */
    Analyzer createAnalyzer(ImageProxy imageProxy);
}
