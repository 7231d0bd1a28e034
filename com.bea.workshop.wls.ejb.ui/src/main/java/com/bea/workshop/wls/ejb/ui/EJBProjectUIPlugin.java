/*
 * Acts as the bundle's activator: it keeps a static reference to the running instance, lazily
 * loads a resource bundle named after the class, and fills the image registry. Text lookups go
 * through getResourceString or getString, and both return the key itself when the bundle or the
 * entry is missing. The MSG_ constants are keys into that same bundle. Each image key constant is
 * first resolved through the bundle to a bundle-relative icon path, and that path's entry URL
 * becomes the registered descriptor.
 */
package com.bea.workshop.wls.ejb.ui;

import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class 
 */
public class EJBProjectUIPlugin extends AbstractUIPlugin 
{
	public static final String MSG_TITLE = "NewEJBProjectWizard.title";
	public static final String MSG_PAGE_NAME = "NewEJBProjectWizard.pageName";
	public static final String MSG_DESCRIPTION = "NewEJBProjectWizard.description";
	public static final String MSG_EAR_PAGE_NAME = "NewEJBProjectWizard.earSelectionPageName";
	public static final String MSG_EAR_DESCRIPTION = "NewEJBProjectWizard.earSelectionDescription";
	public static final String MSG_MODULE_NAME = "NewEJBProjectWizard.moduleNameLabel";
	public static final String MSG_PROJECT_LOCATION = "NewEJBProjectWizard.projectLocationLabel";
	public static final String MSG_BROWSE = "NewEJBProjectWizard.browseLabel";
	public static final String MSG_SOURCE_FOLDER = "NewEJBProjectWizard.sourceFolderLabel";
	public static final String MSG_XBEANS_SUPPORT = "NewEJBProjectWizard.xbeansSupportLabel";
	public static final String MSG_DIRECTORY = "NewEJBProjectWizard.directoryLabel";
	public static final String MSG_FILE = "NewEJBProjectWizard.fileLabel";
	
	public static final String MSG_ENTITY_TITLE = "NewEntityBeanFileWizard.title";
	public static final String MSG_ENTITY_DESCRIPTION = "NewEntityBeanFileWizardPage.description";
	public static final String MSG_MDB_TITLE = "NewMDBFileWizard.title";
	public static final String MSG_MDB_DESCRIPTION = "NewMDBFileWizardPage.description";
	public static final String MSG_SESSION_TITLE = "NewSessionBeanFileWizard.title";
	public static final String MSG_SESSION_DESCRIPTION = "NewSessionBeanFileWizardPage.description";
	
	public static final String MSG_ERROR_PROJECT = "NewEJBFileWizardPage.error.notEJBProject";
	public static final String MSG_ERROR_PACKAGE = "NewEJBFileWizardPage.error.notPackage";
	public static final String MSG_ERROR_EXTENSION = "NewEJBFileWizardPage.error.fileNameExtension";
	public static final String MSG_ERROR_EXISTS = "NewEJBFileWizardPage.error.typeNameExists";
	public static final String MSG_ERROR_CASE_EXISTS = "NewEJBFileWizardPage.error.typeNameExistsDifferentCase";
	public static final String MSG_ERROR_INVALID_NAME = "NewEJBFileWizardPage.error.invalidTypeName";
	public static final String MSG_ERROR_QUALIFIED_NAME = "NewEJBFileWizardPage.error.qualifiedName";
	public static final String MSG_ERROR_NO_EJB_PROJECT = "NewEJBFileWizardPage.error.noEJBProject";
	public static final String MSG_ERROR_DERIVED = "NewEJBFileWizardPage.error.derived";
	public static final String MSG_ERROR_SHADOWS_ANNOTATION = "NewEJBFileWizardPage.error.shadows.annotation";
	public static final String MSG_ERROR_SHADOWS_SUPER_TYPE = "NewEJBFileWizardPage.error.shadows.supertype";
	
	public static final String MSG_DEFAULT_FILE_NAME = "NewEJBFileWizardPage.defaultFile";
	public static final String MSG_TEMPLATE_NOT_FOUND = "template.error";
	public static final String MSG_SOURCE_FOLDER_INVALID = "invalid.dir.error";
	public static final String MSG_CREATE_FILE_ERROR = "file.creation.error";
	
	public static final String MSG_PROPERTY_EJB_PRE = "ejb.prefix";
	public static final String MSG_PROPERTY_EJB_SUF = "ejb.suffix";
	public static final String MSG_PROPERTY_LOCALHOME_PRE = "local.home.prefix";
	public static final String MSG_PROPERTY_LOCALHOME_SUF = "local.home.suffix";
	public static final String MSG_PROPERTY_REMOTEHOME_PRE = "remote.home.prefix";
	public static final String MSG_PROPERTY_REMOTEHOME_SUF = "remote.home.suffix";
	public static final String MSG_PROPERTY_LOCALINT_PRE = "local.interface.prefix";
	public static final String MSG_PROPERTY_LOCALINT_SUF = "local.interface.suffix";
	public static final String MSG_PROPERTY_REMOTEINT_PRE = "remote.interface.prefix";
	public static final String MSG_PROPERTY_REMOTEINT_SUF = "remote.interface.suffix";
	public static final String MSG_PROPERTY_VALUE_PRE = "value.object.prefix";
	public static final String MSG_PROPERTY_VALUE_SUF = "value.object.suffix";
	public static final String MSG_PROPERTY_EJBC_FLAGS = "ejbc.flags";
	public static final String MSG_PROPERTY_JAR_SETTINGS_CREATE_TABLES = "jar.settings.create.tables";
	public static final String MSG_PROPERTY_DISABLE_WARNING = "jar.settings.disable.warning";
	public static final String MSG_PROPERTY_EJB_CLIENT_JAR = "jar.settings.ejb.client.jar";
	public static final String MSG_PROPERTY_ENABLE_BEAN_CLASS_REDEPLOY = "jar.settings.enable.bean.class.redeploy";
	public static final String MSG_PROPERTY_USE_DEFAULT = "use.default";
	// The plugin id
	public static final String PLUGIN_ID = "com.bea.workshop.wls.ejb.ui";

	// The shared instance
	private static EJBProjectUIPlugin plugin;

	public final static String ENTITY_BEAN_IMAGE_KEY = "entity.bean.decorator.image";
	public final static String ENTITY_BEAN_WIZ_IMAGE_KEY = "entity.bean.wizard.decorator.image";
	public final static String ENTITY_BEAN_WIZ_PAGE_IMAGE_KEY = "entity.bean.wizard.image";
	public final static String SESSION_BEAN_IMAGE_KEY = "session.bean.decorator.image";
	public final static String SESSION_BEAN_WIZ_IMAGE_KEY = "session.bean.wizard.decorator.image";
	public final static String SESSION_BEAN_WIZ_PAGE_IMAGE_KEY = "session.bean.wizard.image";
	public final static String MESSAGE_BEAN_IMAGE_KEY = "message.bean.decorator.image";
	public final static String MESSAGE_BEAN_WIZ_IMAGE_KEY = "message.bean.wizard.decorator.image";
	public final static String MESSAGE_BEAN_WIZ_PAGE_IMAGE_KEY = "message.bean.wizard.image";
	public final static String PROJECT_LABEL_DECORATOR_KEY = "projectLabel.decorator.image";
	/**
	 * The constructor
	 */
	public EJBProjectUIPlugin() {
		// Publishes this instance for getDefault; the field is null before this runs and again
		// after stop.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Dropping the shared reference and the cached bundle after super.stop means getDefault
		// returns null from then on, and any later getResourceBundle call on this object reloads
		// the bundle.
		super.stop(context);
		plugin = null;
		resourceBundle = null;
	}

	/**
	 * Returns the shared instance
	 */
	public static EJBProjectUIPlugin getDefault() {
		// getResourceString and getString dereference this result without a null check, so they
		// need the plugin to be constructed and not yet stopped.
		return plugin;
	}

	/**
	 * Falls back to the key itself when no bundle could be loaded or the key is absent. For
	 * example, a missing "template.error" entry yields the string "template.error" rather than an
	 * exception.
	 */
	public static String getResourceString(String key){
		ResourceBundle bundle = getDefault().getResourceBundle();
		try{
			return  bundle != null ? bundle.getString(key) : key;
		}catch(MissingResourceException e){
			return key;
		}
	}
	
	/**
	 * With null or zero arguments, the raw entry is returned without formatting, so quotes and
	 * braces in it stay as written. With arguments, the entry goes through MessageFormat, so "{0}
	 * exists" with "Foo" becomes "Foo exists". A missing bundle or entry returns the key.
	 */
	public static String getString(String key, Object... args) {
		ResourceBundle bundle = getDefault().getResourceBundle();
		try {
			return (bundle == null) ? key : (args == null || args.length == 0) ? bundle.getString(key) : MessageFormat
					.format(bundle.getString(key), args);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Cached by getResourceBundle after the first successful load and cleared by stop.
	 */
	private ResourceBundle resourceBundle;
	/**
	 * Returns the plugin's resource bundle,
	 */
	protected ResourceBundle getResourceBundle() {
		// Loads the bundle whose base name is the runtime class's fully qualified name. If no such
		// bundle exists, the field stays null and every later call tries to load it again.
		try {
			if (resourceBundle == null){
				resourceBundle = ResourceBundle.getBundle( getClass().getName());
			}
		} catch (MissingResourceException x) {
			resourceBundle = null;
		}
		return resourceBundle;
	}
	/**
	 * Both lookups read the registry filled by initializeImageRegistry, and a key that was never
	 * registered gives null.
	 */
	public Image getImage(String key){
		return getImageRegistry().get(key);
	}
	
	public ImageDescriptor getImageDescriptor(String key){
		return getImageRegistry().getDescriptor(key);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#initializeImageRegistry(org.eclipse.jface.resource.ImageRegistry)
	 */
	protected void initializeImageRegistry(ImageRegistry reg) {
		// AbstractUIPlugin calls this the first time the registry is requested, so these ten keys
		// are registered lazily rather than when the bundle starts.
		super.initializeImageRegistry(reg);
		create(ENTITY_BEAN_IMAGE_KEY, reg);
		create(SESSION_BEAN_IMAGE_KEY, reg);
		create(MESSAGE_BEAN_IMAGE_KEY, reg);
		create(ENTITY_BEAN_WIZ_IMAGE_KEY, reg);
		create(SESSION_BEAN_WIZ_IMAGE_KEY, reg);
		create(MESSAGE_BEAN_WIZ_IMAGE_KEY, reg);
		create(ENTITY_BEAN_WIZ_PAGE_IMAGE_KEY, reg);
		create(SESSION_BEAN_WIZ_PAGE_IMAGE_KEY, reg);
		create(MESSAGE_BEAN_WIZ_PAGE_IMAGE_KEY, reg);
		create(PROJECT_LABEL_DECORATOR_KEY, reg);
	}
	private void create(String key, ImageRegistry reg){
		// The image key doubles as a resource-bundle key whose value is the icon path inside this
		// bundle. If that entry is missing, getResourceString returns the key unchanged, and
		// getEntry then looks up the key text itself as a path.
		final String icon = getResourceString( key );
		URL url = getBundle().getEntry(icon);
		reg.put(key, ImageDescriptor.createFromURL(url));
	}
}
