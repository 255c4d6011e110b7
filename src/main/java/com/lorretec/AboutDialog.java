/*
 * Builds the about dialog. It inflates the dialog layout, feeds styled text into the title1 view
 * through a SpanBuilder, appends a header line and then a changelog, and calls create() once at
 * the end to finish the text.
 */
package com.lorretec;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.github.tvbox.osc.R;

public final class AboutDialog extends BaseDialog {
    public AboutDialog(Activity activity) {
        super(activity);
        AppUtils2.checkNotNullParam(activity, "context");
        setContentView(R.layout.dialog_about);
        SpanBuilder spanBuilder = new SpanBuilder((TextView) findViewById(R.id.title1));
        spanBuilder.append("公众号 示例工作室 备用号 演示工作室\n☸某某于2024年01月08日美化☸");
        // The header is appended before the bold and red fields are set, so only the appends after
        // this point come after the style change.
        spanBuilder.bold = true;
        spanBuilder.textColor = Color.RED;
        spanBuilder.append("");
        spanBuilder.append("");
        String str = "\n5.0.19更新日志:\n" +
            "1、修复非标准ts文件导致的视频播放失败问题（南瓜站点，exo播放器）\n" +
            "2、修复小雅分类不显示问题\n" +
            "3、适配饭TK\n" +
            "4、尝试修复toast不消失问题\n" +
            "5、缓存默认从3天改为24h\n" +
            "6、优化exo无声音问题\n" +
            "7. H5默认配置为配置页面\n";
        spanBuilder.append(str);
        spanBuilder.create();
    }
}
