/*
 * TextView that lays out and draws its own text character by character, breaking lines by measured
 * width and spreading each line's spare or excess width across its character gaps so lines fill
 * the available width. onDraw copies width, padding, size and colour from the view into fields,
 * normalises the text with formatText, then splitLines builds LineSegment records and drawLines
 * paints each character at an offset that applies the record's correction. Line breaking keeps an
 * opening bracket with the character after it and lets a closing bracket, and punctuation after
 * it, stay on the line being ended. splitLines reads the fields last set by onDraw, so called
 * before the first draw it measures against a width of 1920, zero padding and the paint's default
 * size.
 */
package com.valrora.main.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valrora.main.util.TextUtil;

import java.util.ArrayList;

public class CustomAutoLineTextView extends TextView {
    /**
     * 日志标记
     */
    private String logTag = "CustomAutoLineTextView";

    /**
     * 当前布局的引用
     */
    private Context context = null;
    /**
     * 画笔
     */
    private Paint paint = null;
    /**
     * 组件宽度
     */
    private int viewWidth = 1920;

    /**
     * 文本
     */
    private String text = "";
    /**
     * 行间距
     */
    private float lineSpacing = 5;
    /**
     * 基线
     */
    private int baselineOffset = -2;

    /**
     * 字体大小
     */
    private float textSize = 0;
    /**
     * 字体颜色
     */
    private int textColor = Color.BLACK;
    /**
     * 行高
     */
    private int lineHeight = 0;
    /**
     * 左填充
     */
    private int paddingLeft = 0;
    /**
     * 右填充
     */
    private int paddingRight = 0;
    /**
     * 上填充
     */
    private int paddingTop = 0;
    /**
     * 下填充
     */
    private int paddingBottom = 0;

    /**
     * 构造函数
     */
    public CustomAutoLineTextView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 构造函数
     */
    public CustomAutoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 构造函数
     */
    public CustomAutoLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化画笔并设置行间距
     */
    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Metrics come from a new Paint at its default text size, so lineSpacing is half that
        // font's height plus leading; onDraw later changes the paint's size but never recomputes
        // the spacing.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        lineSpacing = (fontHeight + fontMetrics.leading) / 2;
    }

    /**
     * Replaces TextView's drawing without calling super.onDraw, so only the characters painted by
     * drawLines appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        /*
         * 在onDraw中获取组件的一些属性，防止出现0的情况
         * Prevent the situation that there exists 0 in viewWidth.
         */
        viewWidth = getWidth();
        // Trimming means leading or trailing whitespace, newlines included, never produces empty
        // lines at either end.
        text = getText().toString().trim();
        text = formatText(context, text);
        if (text == null || text.equals("")) {
            return;
        }

        textSize = getTextSize();
        // Line height is the text size truncated to an int, so 30.5px text advances 30 plus
        // lineSpacing per line.
        lineHeight = (int) textSize;
        paddingLeft = this.getPaddingLeft();
        paddingRight = this.getPaddingRight();
        paddingTop = this.getPaddingTop();
        paddingBottom = this.getPaddingBottom();
        textColor = this.getCurrentTextColor();
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        ArrayList<LineSegment> lineSegments = splitLines(text);
        drawLines(lineSegments, text, canvas);
    }

    /**
     * 计算文本在组件中的分行情况。
     * @param text 要分行的文本
     * @return 分行记录集，如果text为null或空则返回null。
     */
    public ArrayList<LineSegment> splitLines(String text) {
        // Returning null rather than an empty list is safe because drawLines treats null as
        // nothing to draw.
        if (text == null || text.isEmpty()) {
            return null;
        }

        int line = 0; // line starts from 1 in fact
        int start = 0; // start index starts from 0
        int end = 0; // end index starts from 0
        int width = 0;
        ArrayList<LineSegment> lineSegments = new ArrayList<LineSegment>();

        // Each character adds its ceiled width to width; once width reaches W, the view width
        // minus both paddings, the line is closed by the bracket and punctuation rules below, and
        // i is moved so the loop continues at the first character of the next line.
        for (int i = 0; i < text.length(); i++) {
            char word = text.charAt(i);
            String s = String.valueOf(word);
            float fontWidth = 0;
            if (s != null && !s.isEmpty()) {
                fontWidth = TextUtil.measureTextWidth(s, paint);
            }

            // A '\n' that begins a line after a wrap does not end it; it is measured like any other
            // character and later drawn as an empty string. In "a\n\nb" the second newline ends an
            // empty line.
            if (word != '\n' || start == i && i > 0 && text.charAt(i - 1) != '\n') {
                // 累加当前字符宽度
                width += Math.ceil(fontWidth);
            } else {
                // 遇到换行符，结束当前行
                line++;
                end = i;
                addLine(start, end, line, 0, lineSegments);
                if (i == text.length() - 1) {
                    // 换行符位于末尾
                    return lineSegments;
                } else {
                    start = i + 1;
                    width = 0;
                    continue;
                }
            }

            // With W = 100 and every character 12 wide, index 7 leaves width at 96 and passes;
            // index 8 brings it to 108 and breaks the line.
            if (width < viewWidth - paddingRight - paddingLeft) {
                // 当前未超一行
                if (i == text.length() - 1) {
                    // 已到末尾
                    line++;
                    end = i;
                    addLine(start, end, line, 0, lineSegments);
                    return lineSegments;
                }
                continue;
            } else {
                // 当前已超一行
                line++;
                // end is i-1, so the opening bracket moves to the next line along with what
                // follows it; the correction subtracts the bracket's width because it no longer
                // belongs to this line.
                if (TextUtil.isOpeningBracket(word) && i > start) {
                    // 当前词是开括号，移到下一行
                    end = i - 1;
                    // The divisor end-start counts the gaps between the line's characters, so the
                    // gap between the line's width and W is shared among them and the last
                    // character ends at W. When end equals start the float division gives an
                    // infinite or NaN value, which only shifts the offset after the single
                    // character.
                    float widthDiff = (float) (width - Math.ceil(fontWidth) - (viewWidth - paddingRight - paddingLeft)) / (end - start);
                    addLine(start, end, line, widthDiff, lineSegments);
                    // i = end makes the loop's i++ land back on the bracket, which is measured
                    // again as the first character of the next line.
                    i = end;
                } else if (TextUtil.isClosingBracket(word)) {
                    // 当前词是闭括号
                    if (i == text.length() - 1) {
                        // 已到末尾
                        end = i;
                        addLine(start, end, line, 0, lineSegments);
                        return lineSegments;
                    }
                    char nextWord = text.charAt(i + 1);
                    // Following punctuation other than an opening bracket is pulled onto this
                    // line, so the line overshoots W and the positive correction narrows its gaps.
                    if (TextUtil.isAsciiPunctuation(nextWord) || TextUtil.isChinesePunctuation(nextWord)) {
                        if (!TextUtil.isOpeningBracket(nextWord)) {
                            // 下一字符是标点符号且不是开括号，当前行把下一字符标点符号一起放上
                            String ns = String.valueOf(nextWord);
                            float nextFontWidth = 0;
                            if (ns != null && !ns.isEmpty()) {
                                nextFontWidth = TextUtil.measureTextWidth(ns, paint);
                            }
                            end = i + 1;
                            // For example width 108 plus a 12-wide mark, with start 0 and end 9,
                            // gives (120-100)/9 ≈ 2.22 pixels less per gap.
                            float widthDiff = (float) (width + Math.ceil(nextFontWidth) - (viewWidth - paddingRight - paddingLeft)) / (end - start);
                            addLine(start, end, line, widthDiff, lineSegments);
                            // Skips the punctuation already placed on this line.
                            i = end;
                        } else {
                            // 闭括号的下一词是开括号，当前行以闭括号结束
                            end = i;
                            // Ending at the closing bracket leaves the following opening bracket
                            // to start the next line.
                            float widthDiff = (float) (width - (viewWidth - paddingRight - paddingLeft)) / (end - start);
                            addLine(start, end, line, widthDiff, lineSegments);
                        }
                    } else {
                        // 闭括号的下一词是非标点符号，当前行以闭括号结束
                        end = i;
                        float widthDiff = (float) (width - (viewWidth - paddingRight - paddingLeft)) / (end - start);
                        addLine(start, end, line, widthDiff, lineSegments);
                    }
                } else if (TextUtil.isAsciiPunctuation(word) || TextUtil.isChinesePunctuation(word)) {
                    // 当前词是标点符号
                    end = i;
                    // Overflowing punctuation stays at the end of this line instead of starting
                    // the next; width 108 over W = 100 with start 0 and end 8 narrows each gap by
                    // 1.
                    float widthDiff = (float) (width - (viewWidth - paddingRight - paddingLeft)) / (end - start);
                    addLine(start, end, line, widthDiff, lineSegments);
                } else {
                    if (i > start) {
                        char prevWord = text.charAt(i - 1);
                        // If the previous character is an opening bracket that is not the line's
                        // first character, both move down so a bracket never ends a line; a
                        // bracket at the line start stays, because moving it would leave the line
                        // empty.
                        if (!TextUtil.isOpeningBracket(prevWord) || i - 1 == start) {
                            // 当前词是非标点符号，且前一个词不是开括号
                            end = i - 1;
                            // Width 108 at index 8 with start 0 gives end 7 and (108-12-100)/7 ≈
                            // -0.57; a negative correction widens each of the 7 gaps so the eight
                            // characters span exactly 100.
                            float widthDiff = (float) (width - Math.ceil(fontWidth) - (viewWidth - paddingRight - paddingLeft)) / (end - start);
                            addLine(start, end, line, widthDiff, lineSegments);
                            i = end;
                        } else {
                            // 当前词是非标点符号，且前一个词是开括号
                            String ps = String.valueOf(prevWord);
                            float prevFontWidth = 0;
                            if (ps != null && !ps.isEmpty()) {
                                prevFontWidth = TextUtil.measureTextWidth(ps, paint);
                            }
                            // With start 0 and i 8 this gives end 6, and both the current and the
                            // bracket's widths are removed before sharing the difference over 6
                            // gaps.
                            end = i - 2;
                            float widthDiff = (float) (width - Math.ceil(fontWidth) - Math.ceil(prevFontWidth) - (viewWidth - paddingRight - paddingLeft)) / (end - start);
                            addLine(start, end, line, widthDiff, lineSegments);
                            i = end;
                        }
                    } else {
                        // 行首字符独自已超一行，独占一行
                        end = i;
                        // Correction 0 draws the character at its natural width, which can run
                        // past the right padding.
                        addLine(start, end, line, 0, lineSegments);
                    }
                }

                // 处理每行剩余内容，从本行结束后的字符继续
                if (i == text.length() - 1) {
                    // 已到末尾
                    return lineSegments;
                }
                // Resets for the next line, which starts right after end, where the loop resumes.
                width = 0;
                start = i + 1;
            }
        }
        // Reached only when the loop ends without one of the returns above.
        return lineSegments;
    }

    /**
     * 添加一行
     * @param start 起始下标
     * @param end 结束下标
     * @param line 行号
     * @param width 每个字符的宽度修正量
     * @param lineSegments 行记录集
     */
    public void addLine(int start, int end, int line, float width, ArrayList<LineSegment> lineSegments) {
        // A null list is ignored, so the line is silently not recorded.
        if (lineSegments == null) {
            return;
        }
        LineSegment lineSegment = new LineSegment();
        lineSegment.setLine(line);
        lineSegment.setStart(start);
        lineSegment.setEnd(end);
        lineSegment.setWidth(width);

        lineSegments.add(lineSegment);
    }

    /**
     * 绘制文字
     * @param lineSegments 行记录集
     * @param text 待绘制字符串
     * @param canvas 画布
     */
    public void drawLines(ArrayList<LineSegment> lineSegments, String text, Canvas canvas) {
        if (lineSegments == null || canvas == null || text == null || text.equals("")) { //必须
            return;
        }

        for (int i = 0; i < lineSegments.size(); i++) {
            LineSegment lineSegment = lineSegments.get(i);
            int start = lineSegment.getStart();
            int end = lineSegment.getEnd();
            float width = lineSegment.getWidth();
            int line = lineSegment.getLine();

            // Skips records whose range is reversed or runs past the end of the text, such as
            // segments built against a different string.
            if (start > end || end > text.length() - 1) { //必须，该范围内的行才画
                continue;
            }

            float offset = 0;
            for (int j = start; j <= end; j++) {
                char word = text.charAt(j);
                String str = String.valueOf(word);
                if (str == null || str.equals("")) {
                    continue;
                }
                // A newline is drawn as an empty string of zero width, so a line ending in one
                // shows nothing for it.
                if (word == '\n') {
                    str = "";
                }

                if (j > end) {
                    break;
                }

                if (start <= j && j <= end && line >= 1) {
                    canvas.drawText(str, paddingLeft + offset, lineHeight * line - baselineOffset + (line - 1) * lineSpacing + paddingTop, this.paint);

                    // Uses the exact measured width while splitLines summed ceiled widths, so a
                    // justified line can end slightly short of W; subtracting the correction
                    // spreads the spare or excess over the gaps.
                    offset = offset + TextUtil.measureTextWidth(str, paint) - width;
                }
            }
        }
    }

    /**
     * 格式化要显示的文字。
     * @param text 未操作前的字符串
     * @return 经过操作后的字符串；context或text为空时返回空字符串。
     */
    public String formatText(Context context, String text) {
        // A null context is handled like empty text; onDraw passes the context stored by init.
        if (context == null || text == null || text.equals("")) {
            return "";
        }

        return TextUtil.toHalfWidth(text);
    }

    /**
     * 行记录内部类
     */
    public class LineSegment {
        /**
         * 起始
         */
        private int start;
        /**
         * 结束
         */
        private int end;
        /**
         * 行
         */
        private int line;
        /**
         * 每个字符的宽度修正量
         */
        private float width;

        /**
         * LineSegment is a non-static inner class, so each record holds a reference to the view
         * that created it.
         */
        public LineSegment() {
            super();
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setLine(int line) {
            this.line = line;
        }

        /**
         * Per-gap correction: negative widens the spacing, positive narrows it, and 0 keeps
         * natural spacing.
         */
        public void setWidth(float width) {
            this.width = width;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public int getLine() {
            return line;
        }

        public float getWidth() {
            return width;
        }
    }
}
