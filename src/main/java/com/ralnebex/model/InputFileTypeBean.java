package com.ralnebex.model;

import com.ralnebex.tool.StringUtil;

/**
 * @Description: Input File Type utils
 */
public class InputFileTypeBean {
    /**
     * The bare "image" and "video" forms catch any subtype, because "image/png" contains "image".
     */
    private final static String TYPE_VIDEO = "video";
    private final static String TYPE_IMAGE = "image";
    private final static String TYPE_VIDEO_CAMERA = "video/camera";
    private final static String TYPE_VIDEO_FILE = "video/file";
    private final static String TYPE_IMAGE_CAMERA = "image/camera";
    private final static String TYPE_IMAGE_FILE = "image/file";
    private final static String TYPE_IMAGE_ALL = "image/*";
    private final static String TYPE_VIDEO_ALL = "video/*";
    private String acceptType;

    private boolean isImage;

    private boolean isVideo;

    private boolean isCamera;

    private boolean isFile;

    public InputFileTypeBean(String acceptType) {
        if (null != acceptType) {
            if (acceptType.startsWith("[")) {
                acceptType = acceptType.substring(1);
            }
            if (acceptType.endsWith("]")) {
                acceptType = acceptType.substring(0, acceptType.length() - 1);
            }
        }
        // Input that the StringUtil check treats as empty falls back to the wildcard; this
        // includes "[]", which is empty after stripping.
        if (StringUtil.isEmpty(acceptType)) {
            acceptType = "*";
        }
        this.acceptType = acceptType;
        if (!"*".equals(acceptType)) {
            acceptType = acceptType.toLowerCase();
            // A full image wildcard allows picking from files and from the camera.
            if (acceptType.contains(TYPE_IMAGE_ALL)) {
                isImage = true;
                isFile = true;
                isCamera = true;
            } else {
                // Otherwise any image subtype, such as "image/png", sets isImage but leaves file
                // and camera to the checks below.
                isImage = acceptType.contains(TYPE_IMAGE);
            }
            if (acceptType.contains(TYPE_VIDEO_ALL)) {
                isVideo = true;
                isFile = true;
                isCamera = true;
            } else {
                isVideo = acceptType.contains(TYPE_VIDEO);
            }
            // Example: "image/camera" gives isImage and isCamera true but isFile false, since
            // neither a file form nor a wildcard appears.
            isFile = isFile || acceptType.contains(TYPE_IMAGE_FILE) || acceptType.contains(TYPE_VIDEO_FILE);
            isCamera = isCamera || acceptType.contains(TYPE_VIDEO_CAMERA) || acceptType.contains(TYPE_IMAGE_CAMERA);
            this.acceptType = acceptType.replaceAll(TYPE_IMAGE_FILE, TYPE_IMAGE_ALL)
                    .replaceAll(TYPE_IMAGE_CAMERA, TYPE_IMAGE_ALL)
                    .replaceAll(TYPE_VIDEO_CAMERA, TYPE_VIDEO_ALL)
                    .replaceAll(TYPE_VIDEO_FILE, TYPE_VIDEO_ALL);
        } else {
            isFile = true;
            isCamera = true;
            isVideo = true;
            isImage = true;
            this.acceptType = String.format("%s;%s", TYPE_IMAGE_ALL, TYPE_VIDEO_ALL);
        }
    }

    public boolean isFile() {
        return isFile;
    }

    public void setFile(final boolean file) {
        isFile = file;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(final boolean video) {
        isVideo = video;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setCamera(final boolean camera) {
        isCamera = camera;
    }

    public String getAcceptType() {
        return acceptType;
    }

    /**
     * Replacing the accept string here does not update the four flags.
     */
    public void setAcceptType(final String acceptType) {
        this.acceptType = acceptType;
    }
    public void setImage(final boolean image) {
        isImage = image;
    }


    public boolean isImage() {
        return isImage;
    }
}
