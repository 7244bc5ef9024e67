package app.table;

import java.awt.Component;
import java.awt.Frame;

/**
 * CanvasHost 接口定义了画布主体所需提供的契约。
 */
public interface CanvasHost {
    // 返回画布持有的模型对象。
    DiagramModel getModel();

    // 请求画布重绘。
    void repaint();

    // 设置视图矩形。
    void setViewRect(double x, double y, double width, double height);

    // 返回包含画布的 Frame。
    Frame getFrame();

    // 返回承载渲染的组件实例。
    Component getCanvas();
}
