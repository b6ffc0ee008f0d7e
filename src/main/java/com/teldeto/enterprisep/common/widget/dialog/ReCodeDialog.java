package com.teldeto.enterprisep.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.model.bean.Card_Model;

import java.util.EnumMap;
import java.util.Map;

/**
 * 名片二维码：显示姓名、职位、公司和名片分享链接的二维码。
 */
public class ReCodeDialog extends Dialog {

    private static final int QR_SIZE_DP = 200;

    public ReCodeDialog(Context context, Card_Model model) {
        super(context, R.style.CustomDialog);
        View view = View.inflate(context, R.layout.dialog_recode, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_major = (TextView) view.findViewById(R.id.tv_major);
        TextView tv_company = (TextView) view.findViewById(R.id.tv_company);
        ImageView iv_code = (ImageView) view.findViewById(R.id.iv_code);
        tv_name.setText(TextUtils.isEmpty(model.getName()) ? "" : model.getName());
        tv_major.setText(TextUtils.isEmpty(model.getMajor()) ? "" : model.getMajor());
        tv_company.setText(TextUtils.isEmpty(model.getCompanyName()) ? "" : model.getCompanyName());

        // The code opens the same page that sharing sends. A card without a link shows no code.
        if (!TextUtils.isEmpty(model.getShareUrl())) {
            int size = (int) (QR_SIZE_DP * context.getResources().getDisplayMetrics().density);
            Bitmap bitmap = createCode(model.getShareUrl(), size);
            if (bitmap != null) {
                iv_code.setImageBitmap(bitmap);
            }
        }
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    private static Bitmap createCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            L.e("ReCodeDialog: " + e.getMessage());
            return null;
        }
    }
}
