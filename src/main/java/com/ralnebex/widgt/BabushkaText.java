/*
 * Builds one styled text from an ordered list of pieces. Each display call joins the pieces' text
 * in a SpannableStringBuilder, and each piece sets its spans over exactly the range its own text
 * occupies, so styles never spread into neighbours. Pieces cannot change once built through
 * Piece.Builder. The list changes only through addPiece and reset, and nothing new appears until
 * display runs again.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多段样式文字：addPiece 依次加入各段，display 把它们拼成一个 Spannable 显示，reset 清空各段。
 * 各段字号为控件创建时（布局中）的字号乘以其相对倍数，之后的 setTextSize 不改变各段。
 */
public class BabushkaText extends TextView {

	private final List<Piece> mPieces = new ArrayList<Piece>();
	/**
	 * Read in the constructors after the superclass has applied the XML attributes; used as the
	 * absolute size of every piece.
	 */
	private final float mBaseTextSize;

	public BabushkaText(Context context) {
		super(context);
		mBaseTextSize = getTextSize();
	}

	public BabushkaText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBaseTextSize = getTextSize();
	}

	public void addPiece(Piece piece) {
		mPieces.add(piece);
	}

	public void reset() {
		mPieces.clear();
	}

	public void display() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (Piece piece : mPieces) {
			// A piece's range runs from the length before appending to the length after. For
			// example, pieces "ab" and then "cde" cover 0 to 2 and 2 to 5.
			int start = builder.length();
			builder.append(piece.text);
			piece.applyTo(builder, start, builder.length(), mBaseTextSize);
		}
		// With no pieces this sets empty text.
		setText(builder);
	}

	/**
	 * 一段文字及其样式
	 */
	public static class Piece {
		private final String text;
		/**
		 * Null means no foreground span, so the piece keeps the view's own text colour;
		 * backgroundColor works the same way.
		 */
		private final Integer textColor;
		private final Integer backgroundColor;
		private final float textSizeRelative;
		private final int style;
		private final boolean superscript;

		private Piece(Builder builder) {
			// A null text is stored as an empty string, which gives that piece an empty range.
			text = builder.text == null ? "" : builder.text;
			textColor = builder.textColor;
			backgroundColor = builder.backgroundColor;
			textSizeRelative = builder.textSizeRelative;
			style = builder.style;
			superscript = builder.superscript;
		}

		private void applyTo(SpannableStringBuilder sb, int start, int end, float baseTextSize) {
			// Exclusive at both ends, so text inserted later at a piece's boundary does not take
			// on its spans.
			int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
			// The base size is rounded to whole pixels first, e.g. 31.5 becomes 32.
			sb.setSpan(new AbsoluteSizeSpan(Math.round(baseTextSize)), start, end, flag);
			if (textColor != null) {
				sb.setSpan(new ForegroundColorSpan(textColor), start, end, flag);
			}
			if (backgroundColor != null) {
				sb.setSpan(new BackgroundColorSpan(backgroundColor), start, end, flag);
			}
			// A factor of exactly 1 adds no span.
			if (textSizeRelative != 1f) {
				sb.setSpan(new RelativeSizeSpan(textSizeRelative), start, end, flag);
			}
			// A style of 0 adds no StyleSpan; any other value goes to StyleSpan unchanged.
			if (style != 0) {
				sb.setSpan(new StyleSpan(style), start, end, flag);
			}
			if (superscript) {
				sb.setSpan(new SuperscriptSpan(), start, end, flag);
			}
		}

		public static class Builder {
			private final String text;
			private Integer textColor;
			private Integer backgroundColor;
			/**
			 * Without setter calls, a piece has the view's colours, the base size, normal style
			 * and no superscript.
			 */
			private float textSizeRelative = 1f;
			private int style = 0;
			private boolean superscript = false;

			public Builder(String text) {
				this.text = text;
			}

			public Builder textColor(int color) {
				textColor = color;
				return this;
			}

			public Builder backgroundColor(int color) {
				backgroundColor = color;
				return this;
			}

			/** 相对于控件创建时字号的倍数 */
			public Builder textSizeRelative(float size) {
				textSizeRelative = size;
				return this;
			}

			/** Typeface.BOLD 等 */
			public Builder style(int style) {
				this.style = style;
				return this;
			}

			public Builder superscript() {
				superscript = true;
				return this;
			}

			public Piece build() {
				return new Piece(this);
			}
		}
	}
}
