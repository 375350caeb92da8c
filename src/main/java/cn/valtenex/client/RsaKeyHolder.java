/*
 * Holds two fixed RSA public keys and chooses which one RsaUtil encrypts with. Construction
 * installs the primary key, and setUseSecondaryKey switches between the two. The choice is not
 * stored in this object, so encrypt uses whatever key RsaUtil was last given.
 */
package cn.valtenex.client;

import cn.jj.util.CommonUtils;
import cn.jj.common.util.RsaUtil;

class RsaKeyHolder {
    private String primaryKey;
    private String secondaryKey;
    final PassportClient owner;

    RsaKeyHolder(PassportClient passportClient) {
        this.owner = passportClient;
        this.primaryKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCb8beDYXKPlUWvAM6cIxLbCfPGqTzBV8Bh1K2V1RFaeeQ63ahzCWddXHFTG6F8eXQSU8tZnPmCTvl2ERcv+Un2w65ARAF+AuTuj3l6XCSfUP17Bxm+4Gtog8hb8eDjJgiaCBZFsXs6xJgpLu9igK3gjjAtnsmeTHendnkbUhnblQIDAQAB";
        this.secondaryKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC7FrNlHl1rzd+99CaPLA6R90q84wVDGqMDjQqPxe8NAbaQcsdwfIEx88F8zaw17lYvUWvxAvnI4gdXoIlFlYd8Je5tmrYJnvDIn0DG+PuFc8uTxUrUksntYnYwYkApsXKgtlQHqnBUqtmTw7l+2gJcskH9ZjazcCuWJ70GnfEjOQIDAQAB";
        RsaUtil.setPublicKey(this.primaryKey);
    }

    public String encrypt(String text) {
        // Text that CommonUtils.isEmpty reports as empty gives null instead of ciphertext.
        return CommonUtils.isEmpty(text) ? null : RsaUtil.encrypt(text);
    }

    public void setUseSecondaryKey(boolean useSecondary) {
        if (useSecondary) {
            RsaUtil.setPublicKey(this.secondaryKey);
        } else {
            RsaUtil.setPublicKey(this.primaryKey);
        }
    }
}
