// Stand-in for the IM SDK's callback of an attachment upload (not served): whether it worked, and the content.
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

public interface IUploadAttacResultListener {
    void onUploadResult(boolean isSuccess, WKMessageContent content);
}
