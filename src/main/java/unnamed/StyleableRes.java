package unnamed;

import com.fennovo.R;

/** Holds the app's styleable attribute arrays and their indices, read from the generated R class. */
public final class StyleableRes
{
    public static final int[] EmptyHeaderImageView = R.styleable.EmptyHeaderImageView;
    public static final int EmptyHeaderImageView_name = R.styleable.EmptyHeaderImageView_name;
    public static final int[] MaxWidthLayout = R.styleable.MaxWidthLayout;
    public static final int MaxWidthLayout_maxWidth = R.styleable.MaxWidthLayout_maxWidth;
    public static final int[] TintableImageView = R.styleable.TintableImageView;
    public static final int TintableImageView_tint = R.styleable.TintableImageView_tint;
}
