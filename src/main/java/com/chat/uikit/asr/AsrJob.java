/*
 * Plain data holder for a job's ID, status, error, language and AsrResult.
 */
package com.chat.uikit.asr;

public class AsrJob {
    public String job_id;
    public String status;
    public String error;
    public AsrResult result;
    public String language;
}
