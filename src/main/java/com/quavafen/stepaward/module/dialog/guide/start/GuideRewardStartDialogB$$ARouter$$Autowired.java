/*
 * Fills GuideRewardStartDialogB's autowired fields from its launch intent: reward comes from a
 * string extra, and isKuaishouMedia from a boolean extra that keeps the field's current value when
 * the extra is absent.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zensaza.app.SecureStrings;

public class GuideRewardStartDialogB$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        GuideRewardStartDialogB substitute = (GuideRewardStartDialogB) target;
        // A missing extra leaves reward null.
        substitute.reward = substitute.getIntent().getStringExtra(SecureStrings.decodeString(""));
        substitute.isKuaishouMedia = substitute.getIntent().getBooleanExtra(SecureStrings.decodeString(""), substitute.isKuaishouMedia);
    }
}
