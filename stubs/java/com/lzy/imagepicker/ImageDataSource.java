// Stand-in for lzy ImagePicker's ImageDataSource: finds the device's images by scanning the photo folders instead of MediaStore (not served by the registry).
package com.lzy.imagepicker;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageDataSource {

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }

    /** path: the folder to scan, or null for DCIM and Pictures. Answers on the main thread, like the loader. */
    public ImageDataSource(FragmentActivity activity, String path, final OnImagesLoadedListener loadedListener) {
        final List<File> roots = new ArrayList<>();
        if (path != null) {
            roots.add(new File(path));
        } else {
            roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        }
        new Handler(Looper.getMainLooper()).post(() -> loadedListener.onImagesLoaded(load(roots)));
    }

    static List<ImageFolder> load(List<File> roots) {
        List<File> files = new ArrayList<>();
        for (File root : roots) collect(root, files);
        // Newest first by the file's last-modified time; the library orders MediaStore rows by
        // date added, newest first.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ImageFolder all = new ImageFolder();
        all.name = "全部图片";
        all.path = "/";
        Map<String, ImageFolder> folders = new LinkedHashMap<>();
        for (File f : files) {
            ImageItem item = toItem(f);
            all.images.add(item);
            File parent = f.getParentFile();
            ImageFolder folder = folders.get(parent.getAbsolutePath());
            if (folder == null) {
                folder = new ImageFolder();
                folder.name = parent.getName();
                folder.path = parent.getAbsolutePath();
                folder.cover = item;
                folders.put(folder.path, folder);
            }
            folder.images.add(item);
        }
        List<ImageFolder> result = new ArrayList<>();
        if (!all.images.isEmpty()) {
            all.cover = all.images.get(0);
            result.add(all);
        }
        result.addAll(folders.values());
        return result;
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) collect(f, out);
            else if (mimeOf(f.getName()) != null) out.add(f);
        }
    }

    private static String mimeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return null;
    }

    /** An ImageItem for one file, with its pixel size read from the file. */
    public static ImageItem toItem(File f) {
        ImageItem item = new ImageItem();
        item.path = f.getAbsolutePath();
        item.name = f.getName();
        item.size = f.length();
        item.mimeType = mimeOf(f.getName());
        // Milliseconds from the file system here, while the library fills addTime from
        // MediaStore's date added, which counts seconds, so values from the two sources don't
        // compare, and ImageItem.equals matches on addTime.
        item.addTime = f.lastModified();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, o);
        item.width = Math.max(0, o.outWidth);
        item.height = Math.max(0, o.outHeight);
        return item;
    }
}
