/*
 * Holds five identical int tables, each indexed by a UserProfileField ordinal, that turn a
 * constant into a small case number. USER_NAME maps to 1, USER_EMAIL maps to 2, and every other
 * constant keeps Java's default 0. Every table is sized from UserProfileField.values().length, so
 * it grows with the enum, and all five are filled once when the class is first initialized.
 */
package com.zennomex.presentation.changeuserfield.presenter;

import com.zennomex.entity.UserProfileField;

/**
 * Lookup tables mapping {@link UserFieldType} ordinals to "switch" case labels.
 */
public final class ChangeUserFieldSwitchMap {
  /**
   * Allocated in its own initializer, which runs before the static block below, so the block can
   * write into it. The other four tables are allocated inside the block itself.
   */
  public static final int[] $SwitchMap$com$zennomex$entity$UserFieldType = new int[UserProfileField.values().length];

  public static final int[] $SwitchMap$com$zennomex$entity$UserFieldType$;

  public static final int[] $SwitchMap$com$zennomex$entity$UserFieldType$$;

  public static final int[] $SwitchMap$com$zennomex$entity$UserFieldType$$$;

  public static final int[] $SwitchMap$com$zennomex$entity$UserFieldType$$$$;

  static {
    // Example: if USER_EMAIL had ordinal 1, slot 1 would hold 2 after the next line, and reading
    // any ordinal that has no entry yields 0.
    $SwitchMap$com$zennomex$entity$UserFieldType[UserProfileField.USER_NAME.ordinal()] = 1;
    $SwitchMap$com$zennomex$entity$UserFieldType[UserProfileField.USER_EMAIL.ordinal()] = 2;
    $SwitchMap$com$zennomex$entity$UserFieldType$ = new int[UserProfileField.values().length];
    $SwitchMap$com$zennomex$entity$UserFieldType$[UserProfileField.USER_NAME.ordinal()] = 1;
    $SwitchMap$com$zennomex$entity$UserFieldType$[UserProfileField.USER_EMAIL.ordinal()] = 2;
    $SwitchMap$com$zennomex$entity$UserFieldType$$ = new int[UserProfileField.values().length];
    $SwitchMap$com$zennomex$entity$UserFieldType$$[UserProfileField.USER_NAME.ordinal()] = 1;
    $SwitchMap$com$zennomex$entity$UserFieldType$$[UserProfileField.USER_EMAIL.ordinal()] = 2;
    $SwitchMap$com$zennomex$entity$UserFieldType$$$ = new int[UserProfileField.values().length];
    $SwitchMap$com$zennomex$entity$UserFieldType$$$[UserProfileField.USER_NAME.ordinal()] = 1;
    $SwitchMap$com$zennomex$entity$UserFieldType$$$[UserProfileField.USER_EMAIL.ordinal()] = 2;
    $SwitchMap$com$zennomex$entity$UserFieldType$$$$ = new int[UserProfileField.values().length];
    $SwitchMap$com$zennomex$entity$UserFieldType$$$$[UserProfileField.USER_NAME.ordinal()] = 1;
    $SwitchMap$com$zennomex$entity$UserFieldType$$$$[UserProfileField.USER_EMAIL.ordinal()] = 2;
  }
}
