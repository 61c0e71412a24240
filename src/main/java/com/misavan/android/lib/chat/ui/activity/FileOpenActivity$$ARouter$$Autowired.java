/*
 * Copies launch-intent extras into a FileOpenActivity's public fields. `inject` casts the target,
 * reads "name" and "path" as strings and "size" as a long, and keeps each field's existing value
 * whenever that extra is absent.
 */
package com.misavan.android.lib.chat.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FileOpenActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FileOpenActivity substitute = (FileOpenActivity)target;
    // The extras null check guards the `getString` calls, while `getLongExtra` below returns the
    // default by itself when there are no extras.
    substitute.fileName = substitute.getIntent().getExtras() == null ? substitute.fileName : substitute.getIntent().getExtras().getString("name", substitute.fileName);
    substitute.filePath = substitute.getIntent().getExtras() == null ? substitute.filePath : substitute.getIntent().getExtras().getString("path", substitute.filePath);
    substitute.fileSize = substitute.getIntent().getLongExtra("size", substitute.fileSize);
  }
}
