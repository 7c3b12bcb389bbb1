// Stand-in for DanmakuFlameMaster's BaseDanmaku (bilibili), which is not served by Maven Central: one
// scrolling comment, its text, colour and size in pixels.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public CharSequence text;
    public int textColor = 0xFFFFFFFF;
    public float textSize = 36f;

    public BaseDanmaku(CharSequence text) {
        this.text = text;
    }
}
