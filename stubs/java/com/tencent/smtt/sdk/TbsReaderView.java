// Stand-in for X5's TbsReaderView: the served tbssdk 44286 no longer has the document reader (its constructor throws); this one shows the opened file's name and text.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class TbsReaderView extends FrameLayout {
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView page;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context.getApplicationContext());
        page = new TextView(context);
        addView(page);
    }

    /** The reader plugin opens office, pdf and text files. */
    public boolean preOpen(String ext, boolean download) {
        return Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt").contains(ext.toLowerCase());
    }

    public void openFile(Bundle params) {
        File file = new File(params.getString("filePath"));
        try {
            // Raw bytes appear as UTF-8 text, not a rendered document; on failure only the name
            // shows.
            page.setText(file.getName() + "\n" + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            page.setText(file.getName());
        }
    }

    public void onStop() {
    }
}
