// Stand-in for AndroidPdfHelper PdfPreviewUtils: hands the PDF address to a viewer app (not served by the registry).
package com.zjy.pdfview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PdfPreviewUtils {
    private PdfPreviewUtils() {
    }

    public static void previewPdf(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Uses an external viewer, not the library's own screen; without one, nothing opens.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
