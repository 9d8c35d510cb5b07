package se.synenia.media.reader.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import android.os.Environment;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.gson.Gson;
import com.google.gson.internal.bind.JsonTreeReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.JsonInputException;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.MediaType;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.activity.SyneniaReaderApplication;

import unnamed.AppLogger;
import unnamed.JsonMapperProvider;

public class StorageUtils {
    private static final String TAG = StorageUtils.class.getSimpleName();

    // Subfolder of the file system to use
    private static final String EXTERNAL_FILES_DIR = "/publications/";

    // Constants for the different files to use
    private static final String TITLES_LIST_FILE_NAME                 = "titles.json";
    private static final String TITLE_GROUPS_LIST_FILE_NAME           = "titles_groups.json";
    private static final String APP_CONFIG_FILE_NAME                  = "app_config.json";
    private static final String CUSTOM_CONTENT_FILE_NAME              = "custom_content.json";
    private static final String ISSUE_FILE_NAME                       = "issue.json";
    private static final String ISSUE_META_FILENAME                   = "issue_meta.json";
    private static final String ARTICLES_FILE_NAME                    = "articles.json";
    private static final String TEMPLATE_FILE_NAME                    = "index.mustache";
    public static final  int    UNZIP_BUFFER_SIZE                     = 64 * 1024;

    // Folder names under root path
    private static final String STARTPAGE_DIR                 = "startpage/";
    private static final String SCHEMAS_DIR                   = "schemas/";
    private static final String TEMPLATES_DIR                 = "templates/";
    private static final String MEDIA_DIR                     = "media/";

    private static File rootDirectory = null;

    /**
     * Set the given directory as the root directory where to store downloaded editions.
     *
     * @param rootDirectory The root directory
     */
    public static void setRoot(File rootDirectory) {
        StorageUtils.rootDirectory = rootDirectory;
    }

    /**
     * @return the root directory where to store downloaded editions.
     */
    private static File getRoot() {
        if (rootDirectory != null) {
            return rootDirectory;
        }
        rootDirectory = SyneniaReaderApplication.getInstance().getExternalFilesDir(EXTERNAL_FILES_DIR);
        // getExternalFilesDir returns null when shared storage is not available, so the app's
        // internal files directory is used instead, with the same subfolder name.
        if (rootDirectory == null) {
            // Organize the storage files the same way as ExternalFilesDir() does
            File filesDir = SyneniaReaderApplication.getInstance().getFilesDir();
            if (filesDir == null) {
                // When this returns null, nothing is cached, so the next call tries again.
                return null; // No storage space on device, can not continue...
            }

            rootDirectory = new File(filesDir, EXTERNAL_FILES_DIR);
        }

        return rootDirectory;
    }

    /**
     * @return the path to the root directory where to store downloaded editions.
     */
    private static String getRootPath() {
        File directory = getRoot();
        // When there is no root this gives an empty path, while getRootDir below gives null.
        return directory == null ? "" : directory.getAbsolutePath();
    }

    /**
     * @return the path to the root directory where to store downloaded editions for listing.
     */
    public static String getRootDir() {
        File root = getRoot();
        if (root == null) {
            return null;
        }

        return root.getAbsolutePath();
    }

    /**
     * @return the path to the startpage root directory where to store downloaded startpage-editions.
     */
    public static String getStartpageDir() {
        // When there is no root, getRootDir returns null and the string concatenation yields a
        // path starting with "null/".
        return StorageUtils.getRootDir() + "/" + STARTPAGE_DIR;
    }
    public static String getStartpageDir(String startpageName) {
        return StorageUtils.getStartpageDir() + startpageName +"/";
    }

    /**
     * Get the schema dir for json schemas
     *
     * @return the path to the schemas directory
     */
    public static String getSchemasDir() {
        return getRootDir() + "/" + SCHEMAS_DIR;
    }

    /**
     * @return the filepath to the directory for the given title id.
     */
    public static String getTitleDir(int titleId) {
        // Example: with root "/r" and title id 42, this gives "/r/42/".
        return getRootDir() + "/" + titleId + "/";
    }

    /**
     * @return filepath to the directory where media files can be stored for the given issue id.
     */
    public static String getMediaDir(IssueIdentifier identifier) {
        // Example: with title id 42 and issue id "abc", this gives "/r/42/abc/media/".
        return getTitleDir(identifier.getTitleId()) + getRelativeMediaDir(identifier.getIssueId());
    }

    /**
     * @return the issue id specific relative path to media directory.
     */
    public static String getRelativeMediaDir(String issueId) {
        return issueId + "/" + MEDIA_DIR;
    }

    /**
     * Get the relative path to template directory.
     *
     * @param template Name on template
     * @return the relative path typically "templates/<templatename>/"
     */
    public static String getRelativeTemplateDir(String template) {
        return TEMPLATES_DIR + template + "/";
    }

    public static String getSchemaPath(String schema) {
        return getSchemasDir() + schema;
    }

    /**
     * Returns the file for a given media id contained by the given identifier.
     *
     * @param identifier The identifier that contains the media
     * @param mediaId    The media id
     * @return The file
     */
    public static File getMediaFile(IssueIdentifier identifier, String mediaId) {
        return new File(getMediaPath(identifier, mediaId));
    }

    public static File getMediaFile(IssueIdentifier identifier, Media media) {
        return new File(getMediaPath(identifier, media));
    }

    /**
     * Returns the file absolute file name/path
     *
     * @return String absolute file name/path
     */
    public static String getMediaPath(IssueIdentifier identifier, Media media) {
        return getMediaPath(identifier, media.getId());
    }

    /**
     * Returns the file absolute file name/path
     *
     * @return String absolute file name/path
     */
    public static String getMediaPath(IssueIdentifier identifier, String mediaId) {
        return getMediaDir(identifier) + mediaId;
    }

    /**
     * @return filepath where template for the title id and template id is stored.
     */
    public static String getTemplateDir(int titleId, String templateId) {
        return getTitleDir(titleId) + TEMPLATES_DIR + templateId + "/";
    }

    public static String getTemplateRootDir(int titleId) {
        return getTitleDir(titleId) + TEMPLATES_DIR;
    }

    /**
     * @return filepath where zip for the title id and template id is stored.
     */
    public static String getTemplateZipPath(int titleId, String templateId) {
        // The zip file sits next to its unpacked folder, for example "/r/42/templates/t1.zip"
        // beside "/r/42/templates/t1/".
        return getTitleDir(titleId) + TEMPLATES_DIR + templateId + ".zip";
    }

    /**
     * @return the filepath to the issue folder for the given issue id.
     */
    public static String getIssueDir(IssueIdentifier identifier) {
        return getTitleDir(identifier.getTitleId()) + identifier.getIssueId() + "/";
    }

    /**
     * Issuemeta file and thumbnail file are stored in the issue directory for now.
     *
     * @return dir where issue meta is to be stored.
     */
    public static String getIssueMetaDir(IssueIdentifier identifier) {
        // Meta data shares the issue directory, so deleteIssue also removes the meta file and the
        // thumbnail.
        return getIssueDir(identifier);
    }

    /**
     * Get the dir where the locally stored thumbnail for the given issue id is, or would be stored if it existed.
     *
     * @param identifier The issue identifier
     * @return The dir where the thumbnail is or would be stored.
     */
    public static String getThumbnailDir(IssueIdentifier identifier) {
        return getIssueDir(identifier);
    }

    /**
     * Returns a string ready to be used as baseUrl when rendering html strings.
     */
    public static String getTitleBaseUrl(int titleId) {
        return "file://" + getTitleDir(titleId);
    }

    /**
     * @return true if a media file exists for the given media id, else false.
     */
    public static boolean mediaExists(IssueIdentifier identifier, String mediaId) {
        File file;
        try {
            file = new File(getMediaDir(identifier) + mediaId);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return false;
        }

        return file.exists();
    }

    /**
     * Read the contents of the given file into a string and return it.
     *
     * @param xmlFile The file to read the xml from
     * @return The file contents as an xml string.
     */
    public static String readFileToString(File xmlFile) {
        // A missing file gives null, while a read error part way through gives the text read up to
        // that point.
        if (!xmlFile.exists()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(xmlFile),
                                                                                     StandardCharsets.UTF_8));
            String line;
            boolean firstLine = true;
            // readLine removes the line terminators, and lines are joined again with "\n", so CRLF
            // files come back with LF endings and no trailing newline.
            while ((line = bufferedReader.readLine()) != null) {
                if (!firstLine) {
                    sb.append("\n");
                }
                sb.append(line);
                firstLine = false;
            }

        } catch (Exception e) {
            AppLogger.logException(e);
        }

        return sb.toString();
    }

    /**
     * Unzips the downloaded file to the given directory.
     *
     * @param targetDir       The directory to put the unzipped files in
     * @param shouldCloseZis  Whether the stream should be closed after reading or not
     * @param inputStream   Inputstream that will read the zip file
     */
    public static void unzipStream(InputStream inputStream,
                                   String targetDir,
                                   boolean shouldCloseZis) throws IOException {
        File myDir = new File(targetDir);
        // Any existing target directory is removed first, so the result holds only the entries of
        // this archive and no files left from an earlier unzip.
        if (myDir.exists()) {
            deleteFile(myDir);
        }
        ZipInputStream zis = new ZipInputStream(inputStream);
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[UNZIP_BUFFER_SIZE];
            // Entries may only be written inside the target directory
            String targetPath = myDir.getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                    File fmd = new File(targetDir, ze.getName());
                    // Entries whose canonical path leaves the target directory, for example
                    // through "../" segments, are skipped rather than created.
                    if (!fmd.getCanonicalPath().startsWith(targetPath)) {
                        Log.e(TAG, "Skipping zip entry outside target dir " + ze.getName());
                        continue;
                    }
                    fmd.mkdirs();
                    continue;
                }

                File myFile = new File(targetDir, ze.getName());
                // The same containment check applies to file entries, because the entry name is
                // joined to the target directory and may contain relative segments.
                if (!myFile.getCanonicalPath().startsWith(targetPath)) {
                    Log.e(TAG, "Skipping zip entry outside target dir " + ze.getName());
                    continue;
                }
                // Archives may list a file without listing its folders first, so missing parent
                // directories are created here.
                File parentFolder = myFile.getParentFile();
                if (parentFolder != null) {
                    if (!parentFolder.exists()) {
                        parentFolder.mkdirs();
                    }
                }

                if (!myFile.exists()) {
                    myFile.createNewFile();
                }
                // The stream is opened in overwrite mode, so a file repeated in the archive keeps
                // only the bytes of its last entry.
                try (FileOutputStream fos = new FileOutputStream(myFile, false)) {
                    // ZipInputStream.read returns -1 at the end of the current entry, not at the
                    // end of the archive, so this loop copies exactly one entry.
                    while ((count = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                } catch (FileNotFoundException fne) {
                    Log.e(TAG, "zipmedia file not found " + fne.getMessage(), fne);
                    throw fne;
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                    throw e;
                }
            }
        } finally {
            // Close the zip stream only when the caller asks for it.
            if (shouldCloseZis) {
                zis.close();
            }
        }
    }

    /**
     * Unzips a template zip file to the correct template directory under the title directory.
     *
     * @param titleId    the title id to which the template belongs
     * @param templateId the template id
     * @return The path to the located template, or null if no zip file exists
     * @throws IOException in case something goes wrong
     */
    public static String unzipTemplate(int titleId, String templateId) throws IOException {
        // Get the template file
        File templateZip = new File(getTemplateZipPath(titleId, templateId));
        if (!templateZip.exists()) {
            return null;
        }

        // Unzip
        return unzipTemplate(titleId, templateId, new FileInputStream(templateZip), true);
    }

    /**
     * Unzips the given template stream into the template directory.
     *
     * @return The path to the template directory
     */
    public static String unzipTemplate(int titleId,
                                       String templateId,
                                       InputStream inputStream,
                                       boolean shouldCloseZis) throws IOException {
        // Unzip the file
        String targetDir = getTemplateDir(titleId, templateId);
        unzipStream(inputStream, targetDir, shouldCloseZis);

        return targetDir;
    }

    /**
     * Removes all downloaded media related with this issue
     *
     * @param identifier The issue to remove
     */
    public static void deleteIssue(IssueIdentifier identifier) {
        File targetFile = new File(getIssueDir(identifier));
        // Only an existing directory is removed; a missing issue is ignored without error.
        if (!targetFile.isDirectory()) {
            return;
        }

        deleteFile(targetFile);
    }

    /**
     * Delete all locally stored titles.
     */
    public static void deleteAllTitlesOnDisk() {
        List<String> uids = new ArrayList<>();

        // The directories to delete are taken from the "uid" field of each title in the stored
        // titles list, not from the title ids that getTitleDir uses.
        String storedTitles = StorageUtils.loadTitlesList();
        if (storedTitles == null) {
            Log.d(TAG, "Couldn´t get titleslist.");
        }
        JSONArray storedTitlesJSONArray = null;

        try {
            if (storedTitles != null) {
                storedTitlesJSONArray = new JSONArray(storedTitles);
            }
        } catch (JSONException e) {
            Log.d(TAG, "Couldn´t get JSONArray. " + e.toString());
        }

        if (storedTitlesJSONArray != null) {
            for (int i = 0; i < storedTitlesJSONArray.length(); i++) {
                try {
                    uids.add(storedTitlesJSONArray.getJSONObject(i).getString("uid"));
                } catch (JSONException e) {
                    Log.d(TAG, e.getMessage(), e);
                }
            }
        }

        File targetDir = StorageUtils.getRoot();
        if (targetDir != null) {
            File[] files = targetDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Folders in the root that do not match a listed uid, such as schemas or
                    // startpage, are left untouched.
                    if (!uids.contains(f.getName())) {
                        continue;
                    }

                    if (f.isDirectory()) {
                        if (!deleteFile(f)) {
                            Log.d(TAG, "Could not delete dir", new Exception());
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes a file
     *
     * @param file The file/directory to delete
     * @return True if file and any subfiles has been deleted.
     */
    public static boolean deleteFile(File file) {
        // Children are deleted first because File.delete does not remove a directory that still
        // has content.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null if the directory cannot be read; this loop has no check for
            // that case.
            for (File subfile : files) {
                if (!deleteFile(subfile)) {
                    // Deletion stops at the first failure, so the remaining siblings and the
                    // parent are kept.
                    return false;
                }
            }
        }

        return file.delete();
    }

    /**
     * Load the stored issue identified by the given identifier.
     *
     * @param identifier Identifier of the issue to load
     * @return The stored issue or null if no issue exists.
     */
    public static Issue loadIssueFromDisk(IssueIdentifier identifier) throws IOException, JsonInputException {
        Issue issue = null;
        File root = getRoot();
        // A missing root means nothing has been stored, so null is returned instead of an error.
        if (root == null || !root.exists()) {
            return null;
        }

        File issueFile = new File(StorageUtils.getIssueDir(identifier) + StorageUtils.ISSUE_FILE_NAME);
        if (issueFile.exists()) {
            InputStream inputStream = new FileInputStream(issueFile);

            ObjectReader objectReader = JsonMapperProvider.readerFor(Issue.class);
            issue = objectReader.readValue(inputStream);
            // The title id is not read from the stored json; it is taken from the identifier.
            issue.setTitleId(identifier.getTitleId());
        }
        return issue;
    }

    public static IssueMetaData loadIssueMetaFromDisk(IssueIdentifier identifier) throws IOException, JsonInputException {
        IssueMetaData issueMeta = null;
        File root = getRoot();
        if (root == null || !root.exists()) {
            return null;
        }

        File issueFile = new File(StorageUtils.getIssueMetaDir(identifier) + StorageUtils.ISSUE_META_FILENAME);
        if (issueFile.exists()) {
            InputStream inputStream = new FileInputStream(issueFile);
            issueMeta = IssueMetaDataUtil.INSTANCE.readJson(inputStream);
        }

        return issueMeta;
    }

    /**
     * Load the stored articles json for the issue identified by the given identifier.
     *
     * @param identifier Identifier of the issue to load
     * @return The stored articles, or an empty list if no articles exist.
     */
    public static List<Article> getArticlesFromDisk(IssueIdentifier identifier) throws IOException {
        File articleFile = new File(StorageUtils.getIssueDir(identifier) + StorageUtils.ARTICLES_FILE_NAME);

        if (articleFile.exists()) {
            ObjectMapper reader = JsonMapperProvider.getMapper();
            InputStream inputStream = new FileInputStream(articleFile);

            TypeFactory typeFactory = TypeFactory.defaultInstance();
            // The collection type is needed because a plain List.class would give untyped maps
            // instead of Article objects.
            CollectionType collectionType = typeFactory.constructCollectionType(List.class, Article.class);

            return reader.readValue(inputStream, collectionType);
        }

        // A missing file gives an empty list, never null.
        return new ArrayList<>();
    }

    /**
     * Reads the contents of the template from the template directory
     *
     * @param titleId    id of the title to which the template belongs
     * @param templateId The template name
     * @return The contents of the template as a string
     * @throws FileNotFoundException if the template file is missing
     */
    public static String loadTemplateFromDisk(int titleId, String templateId) throws FileNotFoundException {
        File file = new File(getTemplateDir(titleId, templateId) + TEMPLATE_FILE_NAME);
        // isFile also rejects a directory that happens to have the template's file name.
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }
        return readFileToString(file);
    }

    public static String loadAppConfig() {
        return loadJsonFromFile(APP_CONFIG_FILE_NAME);
    }

    public static String loadTitlesList() {
        return loadJsonFromFile(TITLES_LIST_FILE_NAME);
    }

    public static String loadTitleGroupList() {
        return loadJsonFromFile(TITLE_GROUPS_LIST_FILE_NAME);
    }

    public static String loadCustomContent() {
        return loadJsonFromFile(CUSTOM_CONTENT_FILE_NAME);
    }

    private static String loadJsonFromFile(String filename) {

        if (filename == null) {
            return null;
        }
        File root = getRoot();
        // Loading requires the storage state to be mounted, either read-write or read-only.
        if (!StorageUtils.isStorageReadable() || root == null) {
            AppLogger.logger.debug("No external storage available");
            return null;
        }
        File dir = new File(root.getAbsolutePath() + "/");

        // The root directory is created here even though the call only reads.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, filename);
        return readFileToString(file);
    }

    public static void saveTitleList(List<Title> list) throws IOException {
        String json = Title.writeJsonList(list);
        saveJsonToFile(json, TITLES_LIST_FILE_NAME);
    }

    public static void saveAppConfig(AppConfig appConfig) {

        String json = AppConfigUtil.INSTANCE.appConfigToStorageJson(appConfig);
        saveJsonToFile(json, APP_CONFIG_FILE_NAME);
    }

    public static void saveTitleGroupList(String json){
        saveJsonToFile(json, TITLE_GROUPS_LIST_FILE_NAME);
    }

    public static void saveCustomContent(String customContentJson){
        saveJsonToFile(customContentJson, CUSTOM_CONTENT_FILE_NAME);
    }

    private static void saveJsonToFile(String json, String fileName) {
        File root = getRoot();
        // Saving checks readability only, so it is also attempted on read-only storage; a failed
        // write is logged by writeStringToFile and not reported to the caller.
        if (!StorageUtils.isStorageReadable() || root == null) {
            AppLogger.logger.debug("No external storage available");
            return;
        }

        File dir = new File(root.getAbsolutePath() + "/");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);

        StorageUtils.writeStringToFile(json, file);
    }

    public static void deleteAppConfig() {
        try {
            File root = getRoot();
            if (!StorageUtils.isStorageReadable() || root == null) {
                Log.e(TAG, "No external storage available", new Exception());
                return;
            }

            File file = new File(root.getAbsolutePath() + "/");
            File configFile = new File(file, APP_CONFIG_FILE_NAME);
            // File.delete returns false when the file does not exist, so a missing config is only
            // logged.
            if (!configFile.delete()) {
                Log.d(TAG, "Could not delete config");
            }
        } catch (Exception e) {
            Log.d(TAG, "Could not delete config. " + e.toString());
        }
    }

    public static void saveIssueToDisk(IssueIdentifier identifier, String json) {
        // Unlike saveJsonToFile, this does not check for a null root; getIssueDir then builds its
        // path from a "null" prefix.
        if (!StorageUtils.isStorageReadable()) {
            Log.e(TAG, "No external storage available", new Exception());
            return;
        }

        File dir = new File(StorageUtils.getIssueDir(identifier));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, ISSUE_FILE_NAME);
        StorageUtils.writeStringToFile(json, file);
    }

    public static void saveIssueMetaToDisk(IssueIdentifier identifier, String json) {
        if (!StorageUtils.isStorageReadable()) {
            Log.e(TAG, "No external storage available", new Exception());
            return;
        }

        File dir = new File(StorageUtils.getIssueMetaDir(identifier));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, ISSUE_META_FILENAME);
        StorageUtils.writeStringToFile(json, file);
    }

    public static void saveArticlesToDisk(IssueIdentifier identifier, String json) {
        if (!StorageUtils.isStorageReadable()) {
            AppLogger.logger.debug("No external storage available");
            return;
        }

        File dir = new File(StorageUtils.getIssueDir(identifier));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, ARTICLES_FILE_NAME);

        StorageUtils.writeStringToFile(json, file);
    }

    /**
     * Checks if external storage is available for read and write
     */
    private static boolean externalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Checks if external storage is available to at least read
     */
    public static boolean isStorageReadable() {
        String state = StorageUtils.getStorageState();
        // Reading is allowed both in the mounted and in the read-only mounted state.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
            Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    public static boolean isStorageWritable() {
        String state = StorageUtils.getStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }

        return false;
    }

    /**
     * Get the current state of the external storage
     *
     * @return String with the state of the external storage
     */
    private static String getStorageState() {
        File root = getRoot();
        if (root == null) {
            // "unknown" matches neither mounted state, so both checks above return false when
            // there is no root.
            return "unknown";

        }
        // The state of the volume that holds the root is asked for, not the state of the primary
        // shared storage.
        return Environment.getExternalStorageState(root);
    }

    /**
     * Writes the given string to file
     *
     * @param xmlString String to write to the file
     * @param file      File to write to
     */
    public static void writeStringToFile(String xmlString, File file) {
        try {
            // Writing truncates the file first, and UTF-8 is used to match readFileToString.
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),
                                                                           StandardCharsets.UTF_8));
            out.write(xmlString);
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * @return a string representing the memory usage in some MB, KB or whatever.
     */
    public static String getStorageSizeInFormat() {
        File root = getRoot();
        if (root == null) {
            return "No data";
        }
        BigInteger sizeInBytes;

        try {
            sizeInBytes = sizeOfDirectory(root);
        } catch (Exception e) {
            return "No data";
        }

        return byteCountToDisplaySize(sizeInBytes);
    }

    /**
     * @return a string representing the memory usage in some MB, KB or whatever.
     */
    public static String getIssuesStorageSizeInFormat() {
        BigInteger sizeInBytes = BigInteger.ZERO;
        File root = getRoot();
        if (root == null) {
            return byteCountToDisplaySize(sizeInBytes);
        }

        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isDirectory()) {
                    continue;
                }

                // Exclude schemas
                if (file.getName().equals(StorageUtils.SCHEMAS_DIR.substring(0, StorageUtils.SCHEMAS_DIR.lastIndexOf("/")))) {
                    continue;
                }

                // Exclude startpages
                if (file.getName().equals(StorageUtils.STARTPAGE_DIR.substring(0, StorageUtils.STARTPAGE_DIR.lastIndexOf("/")))) {
                    continue;
                }

                BigInteger titlessize = sizeOfDirectory(file);
                sizeInBytes = sizeInBytes.add(titlessize);
            }
        }

        return byteCountToDisplaySize(sizeInBytes);
    }

    /**
     * Calculate size of directory
     *
     * @param directory File to check size from
     * @return BigInteger size of file directory
     */
    public static BigInteger sizeOfDirectory(File directory) {
        BigInteger size = BigInteger.ZERO;
        // The length is passed as decimal text to build the BigInteger.
        if (directory.isFile())
            return new BigInteger(directory.length() + "", 10);
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles may return null for an unreadable directory; this loop has no check for
            // that case.
            for (File file : files) {
                size = size.add(sizeOfDirectory(file));
            }
        }
        return size;
    }

    public static final BigInteger ONE_KB_BI = BigInteger.valueOf(1024);
    public static final BigInteger ONE_MB_BI = ONE_KB_BI.multiply(ONE_KB_BI);
    public static final BigInteger ONE_GB_BI = ONE_KB_BI.multiply(ONE_MB_BI);
    public static final BigInteger ONE_TB_BI = ONE_KB_BI.multiply(ONE_GB_BI);
    public static final BigInteger ONE_PB_BI = ONE_KB_BI.multiply(ONE_TB_BI);
    public static final BigInteger ONE_EB_BI = ONE_KB_BI.multiply(ONE_PB_BI);
    /**
     * Zetta and yotta values are defined but never checked when formatting; sizes from one EB up
     * are all shown in EB.
     */
    public static final BigInteger ONE_ZB = ONE_KB_BI.multiply(ONE_EB_BI);
    public static final BigInteger ONE_YB = ONE_KB_BI.multiply(ONE_ZB);

    /**
     * returns a human readable format of a byte count, indicating what unit to use (KB, MB, GB, TB, ...)
     */
    public static String byteCountToDisplaySize(BigInteger size) {
        String displaySize;

        // Units are tried from largest to smallest, and integer division drops the fraction, so 1
        // 572 864 bytes (1.5 MB) is shown as "1 MB" and 1023 bytes as "1023 bytes".
        if (size.divide(ONE_EB_BI).compareTo(BigInteger.ZERO) > 0) {
            displaySize = (size.divide(ONE_EB_BI)) + " EB";
        } else if (size.divide(ONE_PB_BI).compareTo(BigInteger.ZERO) > 0) {
            displaySize = (size.divide(ONE_PB_BI)) + " PB";
        } else if (size.divide(ONE_TB_BI).compareTo(BigInteger.ZERO) > 0) {
            displaySize = (size.divide(ONE_TB_BI)) + " TB";
        } else if (size.divide(ONE_GB_BI).compareTo(BigInteger.ZERO) > 0) {
            displaySize = (size.divide(ONE_GB_BI)) + " GB";
        } else if (size.divide(ONE_MB_BI).compareTo(BigInteger.ZERO) > 0) {
            displaySize = (size.divide(ONE_MB_BI)) + " MB";
        } else if (size.divide(ONE_KB_BI).compareTo(BigInteger.ZERO) > 0) {
            displaySize = (size.divide(ONE_KB_BI)) + " KB";
        } else {
            displaySize = size + " bytes";
        }
        return displaySize;
    }

    /**
     * returns the list of titleIds included in the downloaded content on this device.
     * @return a list of all content IDs. Not null.
     */
    public static List<String> getLocallyStoredTitleIds() {
        List<String> res = new ArrayList<>();
        File root = getRoot();
        if (!isStorageReadable() || root == null) {
            AppLogger.logger.debug("No external storage available");
            return res;
        }

        File cacheDir = new File(root.getAbsolutePath() + "/");
        if (!cacheDir.isDirectory()) {
            return res;
        }

        File[] files = cacheDir.listFiles();
        // Only directory names that parse as numbers are added, so non-numeric ones such as
        // "schemas" are skipped.
        for (File file : files) {
            if (file.isDirectory()) {
                try {
                    Integer.parseInt(file.getName());
                    res.add(file.getName());
                    continue;
                } catch (NumberFormatException e) {
                    // try next file in dir listing
                }
            }
        }
        return res;
    }

    public static void copyFile(String inputPath, String outputPath) throws IOException {

        try (InputStream in = new FileInputStream(inputPath);
                OutputStream out = new FileOutputStream(outputPath)) {
            byte[] buffer = new byte[4096];

            // copy from in to out
            while (true) {
                int byteCount = in.read(buffer);
                // For a plain file stream, read returns 0 only when the buffer is empty, so this
                // loop stops only at end of file (-1).
                if (byteCount <= 0)
                    break;
                out.write(buffer, 0, byteCount);
            }
        }
    }

    /**
     * Checks that the startpage directory exists and that every file listed under "content"
     * in its archive.meta file is present.
     *
     * @param startpageName The startpage directory name
     * @return True if the startpage data is present locally, else false.
     */
    public static boolean startPageDataExists(String startpageName) {
        // getStartpageDir already ends with "/", so this path has a doubled separator, which File
        // normalizes.
        File dir = new File(getStartpageDir() + "/" + startpageName);
        if (!dir.isDirectory()) {
            return false;
        }

        File metaFile = new File(dir.getPath() + "/archive.meta");
        // With no meta file present, the existing directory alone counts as complete data.
        if (metaFile.exists()) {
            List<String> content;
            try {
                FileReader reader = new FileReader(metaFile);
                JsonElement element;
                try {
                    JsonReader jsonReader = new JsonReader(reader);
                    element = JsonParser.parseReader(jsonReader);
                    Objects.requireNonNull(element);
                    // Content left over after the first JSON value is treated as a syntax error,
                    // unless that value is JSON null.
                    if (!(element instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("Did not consume the entire document.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                // A meta file without "content" gives null here, and the file check below is
                // skipped.
                JsonElement contentElement = element.getAsJsonObject().get("content");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<String>>() {}.getType();
                content = contentElement == null ? null : gson.fromJson(new JsonTreeReader(contentElement), listType);
            } catch (IOException | JsonParseException | IllegalStateException e) {
                AppLogger.logger.error("Could not read startpage meta file");
                return false;
            }

            if (content != null) {
                for (String fileName : content) {
                    if (!new File(dir.getPath() + "/" + fileName).exists()) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    public static boolean thumbnailExists(IssueInfo issueInfo) {
        if (issueInfo == null) {
            return false;
        }

        Media thumbnail = issueInfo.getThumbnail();
        if (thumbnail == null) {
            return false;
        }

        return mediaExists(issueInfo.getIdentifier(), thumbnail.getId());
    }

    public static boolean issueExists(IssueIdentifier identifier) {
        return new File(StorageUtils.getIssueDir(identifier) + StorageUtils.ISSUE_FILE_NAME).exists();
    }

    public static boolean isTemplateDownloaded(int mTitleId, String mThemeId) {
        File dir = new File(getTemplateDir(mTitleId, mThemeId));
        // Both objects point to the same path, so this is just a check that the template directory
        // exists.
        File file = new File(dir.getAbsolutePath());
        return dir.exists() && file.exists();
    }

    public static MediaType getActualMediaType(IssueIdentifier identifier, Media media) {
        return getActualMediaType(getMediaFile(identifier, media));
    }

    public static byte[] readHeaderBytes(IssueIdentifier identifier, Media media) {
        return readHeaderBytes(getMediaFile(identifier, media.getId()));
    }

    public static byte[] readTailBytes(IssueIdentifier identifier, Media media) {
        return readTailBytes(getMediaFile(identifier, media.getId()));
    }

    public static MediaType getActualMediaType(IssueIdentifier identifier, String mediaId) {
        return getActualMediaType(getMediaFile(identifier, mediaId));
    }

    public static byte[] readHeaderBytes(IssueIdentifier identifier, String mediaId) {
        return readHeaderBytes(getMediaFile(identifier, mediaId));
    }

    public static byte[] readTailBytes(IssueIdentifier identifier, String mediaId) {
        return readTailBytes(getMediaFile(identifier, mediaId));
    }

    public static MediaType getActualMediaType(String mediaPath) { return getActualMediaType(new File(mediaPath)); }

    public static byte[] readHeaderBytes(File file) { return readHeaderBytes(file, 16); }

    public static byte[] readTailBytes(File file) {
        return readTailBytes(file, 16);
    }

    public static MediaType getActualMediaType(File file) {
        byte[] head = StorageUtils.readHeaderBytes(file);
        // An empty or unreadable file gives no type.
        if (head.length == 0) {
            return null;
        }
        try {
            // The eight-byte PNG signature is compared in full.
            if (bytesEqual(head, 0, 8, 0x89, 'P' , 'N' , 'G' , '\r', '\n', 0x1A, '\n')) {
                return MediaType.PNG;
            } else if (bytesEqual(head, 0, 4, '%' , 'P' , 'D' , 'F')) {
                return MediaType.PDF;
            } else if (bytesEqual(head, 0, 4, 'R' , 'I' , 'F' , 'F')
                    && bytesEqual(head, 8, 12,'W' , 'E' , 'B' , 'P')) {
                return MediaType.WEBP;
            } else {
                // JPEG is recognized only when it has both the start marker at the head and the
                // end marker at the tail, so a truncated download is not reported as a JPEG.
                byte[] tail = StorageUtils.readTailBytes(file, 2);
                if (bytesEqual(head, 0, 2, 0xFF, 0xD8) && bytesEqual(tail, 0, 2, 0xFF, 0xD9)) {
                    return MediaType.JPEG;
                }
            }
        } catch (IndexOutOfBoundsException e1) {
            // insufficient test data
            return null;
        }
        return null;
    }

    public static byte[] readHeaderBytes(File file, int n) {
        byte[] head;
        try (FileInputStream fis = new FileInputStream(file);) {
            byte[] buffer = new byte[n];
            // A single read may return fewer than n bytes even when the file is longer; the result
            // is cut to the count actually read.
            int nRead = fis.read(buffer);
            // read returns -1 for an empty file
            head = Arrays.copyOf(buffer, Math.max(0, nRead));
            fis.close();
        } catch (IOException e) {
            return new byte[0];
        }
        return head;
    }

    public static byte[] readTailBytes(File file, int n) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // For files shorter than n bytes, reading starts at offset 0 and the whole file is
            // returned.
            raf.seek(Math.max(0, raf.length() - n));
            byte[] buffer = new byte[n];
            int nRead = raf.read(buffer);
            // read returns -1 for an empty file
            byte[] tail = Arrays.copyOf(buffer, Math.max(0, nRead));
            raf.close();
            return tail;
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public static boolean bytesEqual(byte[] data, int start, int end, int... expected) {
        // The range length must equal the number of expected values, otherwise there is no match.
        if (expected.length != end - start) {
            return false;
        }
        int i = 0;
        for (int j = start; j < end; j++) {
            // Expected values are given as ints so that 0x89 or 0xFF can be written directly; the
            // cast to byte makes them comparable with signed file bytes.
            if (data[j] != (byte) expected[i++]) {
                return false;
            }
        }
        return true;
    }
}
