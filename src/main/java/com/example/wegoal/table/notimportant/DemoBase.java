/*
 * Base class for the chart screens. onCreate loads the DIN font from assets into tfRegular for
 * subclasses to apply. saveToGallery(chart, name) renders a chart onto a white bitmap and writes
 * it as a JPEG in the DCIM folder of external storage, then reports success or failure with a
 * toast. Each subclass implements the abstract saveToGallery() and picks its own chart and name.
 */
package com.example.wegoal.table.notimportant;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.github.mikephil.charting.charts.Chart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图表页(统计、我的信息)的基类：图表用的字体，以及把图表存成图片
 */
public abstract class DemoBase extends AppCompatActivity {

    protected Typeface tfRegular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tfRegular = Typeface.createFromAsset(getAssets(), "fonts/DIN-Regular.otf");
    }

    /**
     * 保存本页的图表
     */
    protected abstract void saveToGallery();

    /**
     * 把图表画成JPEG，存到相册目录(DCIM)，文件名为 name_时间.jpg
     */
    protected void saveToGallery(Chart<?> chart, String name) {
        // A chart not yet laid out has zero width or height, and Bitmap.createBitmap would throw
        // on it. The && short-circuits before save is called, so that case goes straight to the
        // failure toast. The timestamp suffix keeps repeated saves from overwriting each other.
        if (chart.getWidth() > 0 && chart.getHeight() > 0 && save(chart, name + "_" + System.currentTimeMillis())) {
            Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean save(Chart<?> chart, String fileName) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills the background before drawing the chart, because JPEG has no alpha channel and
        // transparent areas would otherwise not come out white.
        canvas.drawColor(Color.WHITE);
        chart.draw(canvas);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName + ".jpg"));
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
        } catch (IOException e) {
            return false;
        } finally {
            // Runs after both the success and the exception path, so the bitmap is recycled once
            // the write is finished.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
