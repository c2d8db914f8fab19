package top.syvivo.common.bean;

/**
 * One stored file of a batch upload: the form part name and the server path.
 */
public class UploadFileReturnData {

    private String formName;

    private String filePath;

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
