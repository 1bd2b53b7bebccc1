// Stand-in for the IM SDK's upload-attachment listener (not served): the app uploads a media message's file and hands
// the content back through the result listener before the message is sent.
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKMsg;

public interface IUploadAttachmentListener {
    void onUploadAttachmentListener(WKMsg msg, IUploadAttacResultListener attacResultListener);
}
