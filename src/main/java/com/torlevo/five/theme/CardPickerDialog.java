package com.torlevo.five.theme;

import android.support.v4.app.DialogFragment;

/**
 * 主题颜色选择对话框（占位：由左侧菜单和我的页面一项完成）
 */
public class CardPickerDialog extends DialogFragment {
}
