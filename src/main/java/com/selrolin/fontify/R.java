package com.selrolin.fontify;

public final class R {
	public static final class attr {
		/**
		 * The custom font-file in your assets/-folder.
		 */
		public static final int font = 0x7f01007a;
	}
	public static final class styleable {
		public static final int Fontify_font = 0;

		public static final int[] Fontify = {
			0x7f01007a
		};
	}
}
