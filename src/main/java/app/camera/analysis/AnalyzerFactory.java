package app.camera.analysis;

import androidx.camera.core.t1_2;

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
    Analyzer createAnalyzer(t1_2 imageProxy);
}
