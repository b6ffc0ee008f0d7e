/*
 * Adds a home-screen shortcut that opens ShortH5Activity with a title and a file URL.
 * createShortCut first calls hasShortcut, which locates the launcher's settings provider by
 * scanning installed packages for a provider guarded by a fixed permission, then queries that
 * provider's favorites table by title. If no match is found, Android O and later request a pinned
 * shortcut through addShortCut, while older versions send the legacy install broadcast with an
 * icon built by createBitmap and small.
 */
package com.teldeto.enterprisep.common.refactCode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.module.other.ShortH5Activity;

import java.util.List;

public class ShortCutUtil {

    /**
     * This context supplies resources, the favorites query and the broadcast, while the shortcut's
     * target class and the provider scan use the App-wide context.
     */
    private Context mContext;

    public ShortCutUtil(Context context) {
            this.mContext = context;
    }

    public void createShortCut (String title, String identifier, String fileUrl, Bitmap iconBitmap) {

        // Creation is skipped when the favorites table already has a row with this title, and a
        // failed lookup counts as absent, so creation is then attempted.
        if (hasShortcut(mContext,title)){
            L.e("存在了");
        }else {
            Intent shortcutIntent = new Intent();
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            // NEW_DOCUMENT together with MULTIPLE_TASK makes each launch from a shortcut open as
            // its own task instead of joining an existing one.
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            shortcutIntent.setClass(App.getmContext(), ShortH5Activity.class);
            shortcutIntent.putExtra("title",title);
            shortcutIntent.putExtra("fileUrl",fileUrl);
            shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);

            // Android O and later pin the icon as given through ShortcutManager, while earlier
            // versions send the launcher broadcast with the rounded composite icon from
            // createBitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.appicon);
                // The app icon is only a default, and a supplied bitmap replaces it unchanged.
                if (iconBitmap != null) icon = iconBitmap;
                addShortCut(mContext, icon, title, shortcutIntent, identifier);
            } else {
                //创建快捷方式的intent
                Intent addShortcutIntent = new Intent(
                        "com.android.launcher.action.INSTALL_SHORTCUT");
                //不允许重复创建
                addShortcutIntent.putExtra("duplicate", false);
                //添加快捷名称
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
                Bitmap icon;
                // Without a supplied bitmap, the app icon serves as both the masked source and the
                // overlay; otherwise the supplied bitmap is masked and the app icon is drawn over
                // it.
                if (null == iconBitmap) {
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.appicon);
                    icon = createBitmap(b, b);
                } else {
                    icon = createBitmap(iconBitmap, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.appicon));
                }
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
                //快捷图标的intent
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                        shortcutIntent);
                //发送广播
                mContext.sendBroadcast(addShortcutIntent);
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void addShortCut(Context context, Bitmap icon, String label, Intent shortcutIntent, String identifier) {
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        // When the launcher cannot pin shortcuts, nothing happens and the caller gets no error.
        if (shortcutManager.isRequestPinShortcutSupported()) {
            Icon finalIcon = Icon.createWithBitmap(icon);
            // identifier becomes the shortcut ID, so reusing it refers to the same pinned
            // shortcut.
            ShortcutInfo info = new ShortcutInfo.Builder(context, identifier)
                    .setIcon(finalIcon)
                    .setShortLabel(label)
                    .setIntent(shortcutIntent)
                    .build();
            // With a null callback, no IntentSender is notified when the user accepts the pin
            // request.
            shortcutManager.requestPinShortcut(info, null);
        }
    }


    /**
     * Returns a bitmap the size of source. A rounded mask is drawn 2 px shorter than it, with
     * corner radius height / 5. SRC_IN keeps only the source pixels inside that mask, and appIcon
     * is then drawn at the top-left. For a 100x100 source, the mask is 100x98 with a radius of 20.
     * Returns null for a null source, while appIcon must not be null.
     */
    private Bitmap createBitmap(Bitmap source, Bitmap appIcon) {
        if (source == null) {
            return null;
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int iconWidth = appIcon.getWidth();
        int iconHeight = appIcon.getHeight();
        RectF rectF = new RectF();//绘制的区域
        rectF.left = 0;
        rectF.right = sourceWidth;
        rectF.top = 0;
        rectF.bottom = sourceHeight - 2;
        Paint paint = new Paint();//创建画笔
        paint.setAntiAlias(true);//抗锯齿
        Bitmap canvasBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        float roundPix = sourceHeight / 5.0f;
        // The rounded rectangle is drawn first and becomes the destination alpha that SRC_IN
        // keeps.
        canvas.drawRoundRect(rectF, roundPix, roundPix, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        // The overlay is drawn with a null paint, so the mask does not clip it. Its scale makes
        // its height equal to the source height: a 100-high source and a 50-high icon give 2.0, so
        // the overlay is drawn 100 high.
        canvas.drawBitmap(small(appIcon, 1.0f * sourceHeight / iconHeight), 0, 0, null);
        canvas.save();
        canvas.restore();
        return canvasBitmap;
    }

    private static Bitmap small(Bitmap bit, float scale) {
        Matrix matrix = new Matrix();
        // Using the same factor on both axes keeps the aspect ratio, and the filter flag smooths
        // the scaled pixels.
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bit, 0, 0, bit.getWidth(),
                bit.getHeight(), matrix, true);
    }


    /**
     * 在桌面启动器的 favorites 表中查询是否已有同名快捷方式
     *
     * @param context
     * @return
     */
    public boolean hasShortcut(Context context,String title) {
        try {
            final String uriStr;

            // With no matching provider, the authority is null, and concatenation then puts the
            // text "null" in the authority position.
            uriStr = "content://" + getAuthorityFromPermission() + "/favorites?notify=true";

            final Uri CONTENT_URI = Uri.parse(uriStr);
            final Cursor c = context.getContentResolver().query(CONTENT_URI,
                    new String[]{"title"}, "title=?",
                    new String[]{title}, null);

            // moveToFirst is true only when at least one row matches the title, and the cursor is
            // closed on both paths before returning.
            if (c != null && c.moveToFirst()) {
                c.close();
                return true;
            }
            if (c != null) {
                c.close();
            }
            return false;
        } catch (Exception e) {
            // Any exception during the lookup, such as a missing provider or a refused permission,
            // is reported as no shortcut.
            return false;
        }
    }


    /**
     * 获取桌面启动器设置表对应的 authority
     *
     * @return
     */
    private String getAuthorityFromPermission() {
        // The provider is located by the permission that guards it instead of by a fixed
        // authority.
        String permission = "org.mokee.lawnchair.permission.READ_SETTINGS";
        String authority = getAuthorityFromPermission(permission);
        L.e("输出"+authority);
        return authority;
    }

    /**
     * 获取对应权限的 authority
     *
     * @param permission 读或写权限
     * @return
     */
    private String getAuthorityFromPermission(String permission) {
        if (permission == null)
            return null;
        // GET_PROVIDERS fills info.providers, and packages without providers leave it null and are
        // skipped.
        List<PackageInfo> packInfos = App.mContext.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packInfos != null) {
            for (PackageInfo info : packInfos) {
                if (info.providers == null)
                    continue;
                for (ProviderInfo provider : info.providers) {
                    // The first provider whose read or write permission equals the argument wins,
                    // in the order the package manager lists packages; null comes back when none
                    // matches.
                    if (permission.equals(provider.readPermission))
                        return provider.authority;
                    if (permission.equals(provider.writePermission))
                        return provider.authority;
                }
            }
        }
        return null;
    }


}
