/*
 * Handles a thrown error by showing a recovery toast on a short-lived background looper thread and
 * appending the stack trace to a crash log under the app's disk cache directory. handlerException
 * starts the toast thread and then writes the log on the caller's thread, so logging does not wait
 * for the toast. A private helper can also turn a stack trace into a string and send it to an
 * activity through a PendingIntent.
 */
package com.rensaro.baschi.exception;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.rensaro.baschi.common.util.UIHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

public class LocalFileHandler extends BaseExceptionHandler {
    /**
     * Context used for the toast, the cache directory lookup and the PendingIntent, held for the
     * handler's lifetime.
     */
    private Context mContext;

    public LocalFileHandler(Context context) {
        mContext = context;
    }

    /**
     * 信息处理
     */
    @Override
    public boolean handlerException(final Throwable ex) {
        // A null throwable returns false, meaning not handled, and nothing is shown or logged.
        if (ex == null) {
            return false;
        }
        // The toast gets its own thread with its own looper, so it does not need the calling
        // thread to process messages.
        new Thread() {
            @Override
            public void run() {
                /**
                 * 在子线程中显示 toast，需要先 looper.prepare
                 */
                Looper.prepare();
                Toast.makeText(mContext, "很抱歉，程序出现异常，正在从错误中恢复", Toast.LENGTH_LONG).show();
                //长提示约 3.5 秒，隐藏之后结束 looper，线程随之退出
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler was created on this thread, so myLooper is this thread's
                        // looper; quitting it makes Looper.loop below return, which ends run() and
                        // the thread.
                        Looper.myLooper().quit();
                    }
                }, 5000);
                // Blocks here handling the toast and the delayed quit message for about 5000 ms.
                Looper.loop();
            }
        }.start();
        // Runs on the calling thread right after start(), in parallel with the toast.
        saveLog(ex);
        // Returns true once logging has been attempted, even if saveLog hit an IOException.
        return true;
    }

    //发送页面intent
    private void sendActivity(Throwable ex) {
        // Implicit action resolved by whichever activity declares it; FLAG_ACTIVITY_NEW_TASK lets
        // it start from a non-Activity context.
        Intent errorIntent = new Intent("com.error.mailsendactivity");
        errorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            errorIntent.putExtra("exceptionString",
                    exception(ex));
            // Request code 22 with flags 0, so an existing pending intent with the same action and
            // code is reused.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 22,
                    errorIntent, 0);

            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理错误信息
     *
     * @throws IOException
     */
    private String exception(Throwable throwable) throws IOException {
        // Collects the full printStackTrace output, causes included, in memory; closing a
        // ByteArrayOutputStream has no effect, so toString still works after the finally, and null
        // input returns null.
        if (throwable != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
            /*
             * 异常写到  print
             */
                throwable.printStackTrace(new PrintStream(byteArrayOutputStream));
            } finally {
                byteArrayOutputStream.close();
            }
            return byteArrayOutputStream.toString();
        } else {
            return null;
        }
    }

    /**
     * 保存日志记录
     *
     */
    public void saveLog(Throwable ex) {
        try {

            // The cache dir string is joined directly with "maiyalog/crash.log", so it needs
            // getDiskCacheDir to end with a separator.
            File file = new File(UIHelper.getDiskCacheDir(mContext) + "maiyalog/crash.log");
            if (!file.exists()) {
                // Parent directories are made first because createNewFile fails when its directory
                // is missing.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Append mode, so each crash adds to the log instead of replacing earlier entries.
            OutputStream outp = new FileOutputStream(file, true);
            // A separator line with a timestamp from dateFormat marks where each crash entry
            // begins.
            outp.write(("\n\n--------错误分割线" + dateFormat.format(new Date())
                    + "---------\n\n").getBytes());
            /*
             * 异常写到  print
             */
            PrintStream printStream = new PrintStream(outp);
            ex.printStackTrace(printStream);
            printStream.flush();
            outp.flush();
            // Closing the PrintStream also closes outp underneath it.
            printStream.close();
            outp.close();

        } catch (IOException e) {
            // IO failures are only printed; the caller still gets true.
            e.printStackTrace();
        }
    }
}
