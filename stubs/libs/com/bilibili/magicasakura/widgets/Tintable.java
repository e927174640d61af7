package com.bilibili.magicasakura.widgets;

/**
 * Stand-in for MagicaSakura's Tintable (not served here): a Tint widget that
 * ThemeUtils.refreshUI tints again with the switched theme colour.
 */
public interface Tintable {
    void tint();
}
