/*
 * Builds a POST_FILE upload of several image files to URL.POST_UPLOAD_IMG, tagged with a fileType
 * string such as one of the FILE_TYPE_ constants. The constructor replaces each existing file
 * whose name contains Chinese with a UUID-named copy in the same folder, keeping the list order.
 * It records these copies in copFiles so delCopFile can remove them.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.NonHttpParam;
import com.draremex.academy.network.URL;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 上传图片到七牛
 */
public class UploadImageQiniuRequest extends BaseRequest {

	public final static String FILE_TYPE_IDCARD="cardno";

	public final static String FILE_TYPE_EXAMSCORE="examscore";

	public final static String FILE_TYPE_QA_EXAM="question_exam";

	public final static String FILE_TYPE_SUB_EXAM="subjective_exam";

	/** 请求参数, 上传文件的类型 */
	private String fileType;

	/** 待上传的文件 */
	@NonHttpParam
	private List<File> files;

	/**
	 * 临时文件, 文件名含中文时复制出的随机命名副本, 上传结束后删除
	 */
	@NonHttpParam
	private List<File> copFiles;

	/**
	 * Stores the list as given and skips the copy-and-rename step that the constructor applies.
	 */
	public void setFiles(List<File> files) {
		this.files = files;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}


	public List<File> getFiles() {
		return files;
	}

	public UploadImageQiniuRequest(List<File> files, String fileType) {
		this.fileType = fileType;

		List<File> cops = new ArrayList<>();
		copFiles = new ArrayList<>();
		// When ListUtils.isEmpty reports the list empty, files ends up as a new empty list rather
		// than null.
		if (!ListUtils.isEmpty(files)) {
			for (int i = 0; i < files.size(); i++) {
				File file = files.get(i);

				if (file.exists() && StringUtils.isContainChinese(file.getName())) {
					String[] sus = file.getName().split("\\.");

					/** 生成新文件名称 */
					String name = String.format("%s.%s", UUID.randomUUID(), sus[sus.length - 1]);

					/** 将文件复制并执行重命名 */
					File cop = new File(file.getParent(), name);
					if (FileUtils.copyFile(file, cop)) {
						cops.add(cop);
						copFiles.add(cop);
					} else {
						// A failed copy falls back to the original file, so each input file gives
						// exactly one entry in files.
						cops.add(file);
					}
				} else {
					cops.add(file);
				}
			}
		}

		this.files = cops;

	}

	@Override
	public RequestType getRequestType() {
		return RequestType.POST_FILE;
	}

	@Override
	public String getUrl() {
		return URL.POST_UPLOAD_IMG;
	}

	public void delCopFile() {
		if (!ListUtils.isEmpty(copFiles)) {
			for (File file : copFiles) {
				// The result of delete is ignored and the list is cleared anyway, so a copy that
				// fails to delete is not retried.
				file.delete();
			}
			copFiles.clear();
		}
	}
}
