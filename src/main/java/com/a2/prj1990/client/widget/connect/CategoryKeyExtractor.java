/*
 * Supplies the key function for grouping leaderboards: apply casts its argument to Leaderboard and
 * returns getCategory(), and chaining delegates to Functions.
 */
package com.a2.prj1990.client.widget.connect;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;
import com.a2.prj1990.f.leaderboard.Leaderboard;

/**
 * Function that extracts the leaderboard category name.
 */
public final class CategoryKeyExtractor implements Function {
  /**
   * Singleton.
   */
  public static final CategoryKeyExtractor INSTANCE = new CategoryKeyExtractor();

  /**
   * Private so INSTANCE stays the only instance.
   */
  private CategoryKeyExtractor() {
  }

  @Override
  public Function andThen(Function after) {
    return Functions.andThen(this, after);
  }

  @Override
  public final Object apply(Object key) {
    // Any argument that is not a Leaderboard fails the cast with ClassCastException.
    return ((Leaderboard) key).getCategory();
  }

  @Override
  public Function compose(Function before) {
    return Functions.compose(this, before);
  }
}
