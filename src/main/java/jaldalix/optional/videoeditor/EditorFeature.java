package jaldalix.optional.videoeditor;

/**
 * 特效 Factory 创建的 feature 类的基类
 */
public class EditorFeature {
}
