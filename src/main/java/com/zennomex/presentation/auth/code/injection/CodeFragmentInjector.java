package com.zennomex.presentation.auth.code.injection;

import com.zennomex.util.ResourceProvider;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.presentation.auth.code.presenter.CodePresenter;

public final class CodeFragmentInjector {
    public static void injectErrorLogger(CodeFragment codeFragment, ErrorLogger errorLogger) {
        codeFragment.errorLogger = errorLogger;
    }

    public static void injectPresenter(CodeFragment codeFragment, CodePresenter presenter) {
        codeFragment.presenter = presenter;
    }

    /**
     * The ResourceProvider goes into the field named resourceProvider. Renaming or retyping that field
     * means changing this assignment as well.
     */
    public static void injectConfig(CodeFragment codeFragment, ResourceProvider resourceProvider) {
        codeFragment.resourceProvider = resourceProvider;
    }
}
