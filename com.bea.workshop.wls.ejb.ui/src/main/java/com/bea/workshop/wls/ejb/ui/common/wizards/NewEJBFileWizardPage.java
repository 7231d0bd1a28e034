package com.bea.workshop.wls.ejb.ui.common.wizards;

import com.bea.workshop.common.filetemplate.core.FileTemplateDescriptor;
import com.bea.workshop.common.filetemplate.core.FileTemplateGenerationFailedException;
import com.bea.workshop.common.filetemplate.core.FileTemplateService;
import com.bea.workshop.common.filetemplate.core.IFileTemplateBean;
import com.bea.workshop.common.ui.wizards.ContainerContentProviderForJava;
import com.bea.workshop.common.ui.wizards.NewFileWizardPage;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.wls.ejb.core.feature.EJBFacet;
import com.bea.workshop.wls.ejb.core.template.EJBProjectTemplateBean;
import com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * New WizardPage implementation that contains boilerplate code for EJB wizards.
 */
public abstract class NewEJBFileWizardPage extends NewFileWizardPage {

    public static final String JAVA_FILE_EXTENSION = ".java";

    private final Map<String, String[]> _potentialAnnotations;

    private final String[] _superTypes;

    /**
     * Help context id set on the page control for F1 help, or <code>null</code> for none.
     */
    private final String _helpContextID;

    /**
     * Constructor
     * 
     * @param pageName the name of this new page
     * @param selection the currently selected resources
     * @param pageTitle title for the page
     * @param pageDescription description for the page
     * @param helpContextID the id of the help service for the page.
     */
    protected NewEJBFileWizardPage(String pageName, IStructuredSelection selection,
        String pageTitle, String pageDescription, String helpContextID) {
        super(pageName, selection);
        // Called from this constructor, so subclass implementations run before subclass fields are
        // initialized and must not rely on them.
        _potentialAnnotations = getPotentialAnnotations();
        _superTypes = getSuperTypes();
        setFileName(getDefaultFileName());
        setTitle(pageTitle);
        setDescription(pageDescription);
        _helpContextID = helpContextID;

    }

    public void createControl(Composite parent) {
        super.createControl(parent);
        if (_helpContextID != null) {
            IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();

            help.setHelp(getControl(), _helpContextID);
        }
        // Validating once the controls exist shows any initial error before the user types.
        validatePage();
    }

    /**
     * Checks run in order and stop at the first failure, leaving its error message set. Name
     * checks come before project and workspace checks.
     */
    protected boolean validateFile(IFile file) {
        String fileName = getFileName();
        // E.g. "Foo.java" gives type name "Foo", and "Foo" without a period is used as is.
        // "Foo.txt" is rejected. The extension test ignores case, so "Foo.JAVA" passes.
        int lastPeriod = fileName.lastIndexOf('.');

        String typeName = fileName;
        if (lastPeriod != -1) {
            String fileExtension = fileName.substring(lastPeriod);
            if (!fileExtension.equalsIgnoreCase(JAVA_FILE_EXTENSION)) {
                setErrorMessage(EJBProjectUIPlugin
                    .getResourceString(EJBProjectUIPlugin.MSG_ERROR_EXTENSION));
                return false;
            } else {
                typeName = fileName.substring(0, lastPeriod);
            }
        }

        // return false error: the name is qualified (contains more than one period)
        if (fileName.indexOf('.') != lastPeriod) {
            setErrorMessage(EJBProjectUIPlugin
                .getResourceString(EJBProjectUIPlugin.MSG_ERROR_QUALIFIED_NAME));
            return false;
        }

        // Only ERROR severity rejects the name; a WARNING falls through and the name is accepted.
        IStatus status = JavaConventions.validateJavaTypeName(typeName);
        // return false error: name is ill defined
        if (status.getSeverity() == IStatus.ERROR) {
            setErrorMessage(MessageFormat.format(EJBProjectUIPlugin
                .getResourceString(EJBProjectUIPlugin.MSG_ERROR_INVALID_NAME), status.getMessage()));
            return false;
        }

        // check that we are not overriding any super type
        String shadowedSuperType = shadowsSuperType(typeName);
        if (shadowedSuperType != null) {
            setErrorMessage(MessageFormat.format(EJBProjectUIPlugin
                .getResourceString(EJBProjectUIPlugin.MSG_ERROR_SHADOWS_SUPER_TYPE), shadowedSuperType));
            return false;
        }

        // check that we are not overriding any annotation
        String shadowedAnno = shadowsAnnotation(typeName);
        if (shadowedAnno != null) {
            setErrorMessage(MessageFormat.format(EJBProjectUIPlugin
                .getResourceString(EJBProjectUIPlugin.MSG_ERROR_SHADOWS_ANNOTATION), shadowedAnno));
            return false;
        }

        IProject selectedProject = file.getProject();
        if (!EJBFacet.isInstalled(selectedProject)) {
            setErrorMessage(EJBProjectUIPlugin
                .getResourceString(EJBProjectUIPlugin.MSG_ERROR_PROJECT));
            return false;
        }

        String packageName = getPackageName(file.getParent());
        if (packageName == null) {
            setErrorMessage(EJBProjectUIPlugin
                .getResourceString(EJBProjectUIPlugin.MSG_ERROR_PACKAGE));
            return false;
        }

        IResource parentFolder = file.getParent();
        // return false error: target parentFolderPath can not be derived!
        if (parentFolder.isDerived()) {
            setErrorMessage(EJBProjectUIPlugin
                .getResourceString(EJBProjectUIPlugin.MSG_ERROR_DERIVED));
            return false;
        }

        // getPackageName already returned non-null for this folder, so it maps to a package
        // fragment and the cast holds.
        IPackageFragment pack = (IPackageFragment) JavaCore.create(parentFolder);
        if (pack != null) {
            ICompilationUnit cu = pack.getCompilationUnit(file.getName());
            IResource resource = cu.getResource();

            // return false error: a type with this name already exists
            if (resource.exists()) {
                setErrorMessage(EJBProjectUIPlugin
                    .getResourceString(EJBProjectUIPlugin.MSG_ERROR_EXISTS));
                return false;
            }

            IPath location = resource.getLocation();

            // The workspace has no such resource, yet a file exists at that location on disk. This
            // is reported as a type name that exists with different case.
            if ((location != null) && location.toFile().exists()) {
                setErrorMessage(EJBProjectUIPlugin
                    .getResourceString(EJBProjectUIPlugin.MSG_ERROR_CASE_EXISTS));
                return false;
            }
        }

        return true;
    }

    protected abstract Map<String, String[]> getPotentialAnnotations();

    /**
     * @return a class-level annotation whose simple name equals the given type name or
     *         <code>null</code>.
     */
    protected String shadowsAnnotation(String typeName) {
        // Only the "CLASS_DECLARATION" entry is consulted, and the map must contain it, since the
        // loop needs an array. Qualified names are compared by their last segment: "a.b.Anno"
        // matches type name "Anno".
        String[] classAnnotations = _potentialAnnotations.get("CLASS_DECLARATION");
        for (String anno : classAnnotations) {
            int lastIndex = anno.lastIndexOf(".");
            String comp = anno;
            if (lastIndex >= 0) {
                comp = anno.substring(lastIndex + 1);
            }
            if (comp.equals(typeName)) {
                return anno;
            }
        }
        return null;
    }

    protected abstract String[] getSuperTypes();

    /**
     * @return a super type that equals the given type name or <code>null</code>.
     */
    protected String shadowsSuperType(String typeName) {
        for (String superType : _superTypes) {
            if (superType.equals(typeName)) {
                return superType;
            }
        }
        return null;
    }

    /**
     * Appends ".java" unless the name already ends with it, ignoring case: "Foo" becomes
     * "Foo.java", and "Foo.JAVA" is kept. The path is taken under the selected container.
     */
    public IFile getFile() {
        String fileName = getFileName();
        if (!fileName.toLowerCase().endsWith(JAVA_FILE_EXTENSION)) {
            fileName += JAVA_FILE_EXTENSION;
        }

        IPath filePath = getContainerFullPath().append(fileName);
        return ResourcesPlugin.getWorkspace().getRoot().getFile(filePath);
    }

    protected abstract String getTemplateId();

    protected ITreeContentProvider createContainerContentProvider() {
        return new ContainerContentProviderForJava() {

            protected boolean isValidProject(IProject project) {
                // Only open projects with the EJB facet are offered as target containers.
                return NewEJBFileWizardPage.this.isOpenEJBProject(project);
            }
        };
    }

    /**
     * Order matters. The absence of any open EJB project is reported first, then the base page's
     * container checks, then the file checks. Messages are cleared only when all of them pass.
     */
    protected boolean validatePage() {

        if (!wlwEJBProjectExists()) {
            setErrorMessage(EJBProjectUIPlugin
                .getResourceString(EJBProjectUIPlugin.MSG_ERROR_NO_EJB_PROJECT));
            return false;
        }

        if (!super.validatePage()) {
            return false;
        }

        if (!validateFile(getFile())) {
            return false;
        }

        setMessage(null);
        setErrorMessage(null);
        return true;
    }

    private boolean wlwEJBProjectExists() {
        IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        for (IProject project : projects) {
            if (isOpenEJBProject(project)) {
                return true;
            }
        }

        return false;
    }

    private boolean isOpenEJBProject(IProject project) {
        // The assert is checked only when assertions are enabled.
        assert (project != null);
        return project.isOpen() && EJBFacet.isInstalled(project);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    //
    // Some utility methods
    //
    // //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @return the name of the package the container maps to, or <code>null</code> if the
     *         container is not a package
     */
    protected static String getPackageName(IContainer container) {
        IJavaElement elem = JavaCore.create(container);
        if (elem instanceof IPackageFragment) {
            return ((IPackageFragment) elem).getElementName();
        } else {
            return null;
        }
    }

    protected void createAdvancedControls(Composite parent) {
        // nothing by default; subclasses can override this.
    }

    /**
     * Always OK, so linked-resource validation never blocks this page.
     */
    protected IStatus validateLinkedResource() {
        return Status.OK_STATUS;
    }

    /**
     * Do the actual creation of the new file for the wizard.
     * 
     * @return the newly created {@link IFile}, or <code>null</code> if generation failed
     */
    public IFile createNewFile() {
        IFile file = getFile();
        if (file == null) {
            LoggingService.logError(EJBProjectUIPlugin.getDefault(),
                EJBProjectUIPlugin.getResourceString(EJBProjectUIPlugin.MSG_CREATE_FILE_ERROR));

        }

        // init a new wls project template bean
        EJBProjectTemplateBean bean = createEJBProjectTemplateBean();
        initializeEJBProjectTemplateBean(bean, file);

        FileTemplateDescriptor template = FileTemplateService
            .getFileTemplateDescriptorByID(getTemplateId());
        try {
            if (template == null) {
                LoggingService.logError(EJBProjectUIPlugin.getDefault(),
                    EJBProjectUIPlugin.getResourceString(EJBProjectUIPlugin.MSG_TEMPLATE_NOT_FOUND));
                return null;
            }
            // initial beans
            HashMap<String, IFileTemplateBean> context = new HashMap<String, IFileTemplateBean>(1);
            context.put("ejb", bean);

            IProject project = file.getProject();
            template.generate(project, context, true);
            return file;
        } catch (InterruptedException ie) {
            // ignore
        } catch (FileTemplateGenerationFailedException e) {
            LoggingService.logException(EJBProjectUIPlugin.getDefault(), e);
        }
        return null;
    }

    /**
     * Create the bean that will be used as template datamodel during Ejb generation NOTE: sub class
     * can re-implement this to return its own specific beans
     */
    protected EJBProjectTemplateBean createEJBProjectTemplateBean() {
        return new EJBProjectTemplateBean();
    }

    /**
     * Initialize the Ejb template bean to be used by the file generator
     * 
     * @param bean the template bean to initialize
     * @param file the file that will be generated
     */
    protected void initializeEJBProjectTemplateBean(EJBProjectTemplateBean bean, IFile file) {

        bean.setPackageName(getPackageName(file.getParent()));
        // getting file name without extension
        bean.setClassName(file.getFullPath().removeFileExtension().lastSegment());
        bean.setOutputFileName(file.getName());
        bean.setProjectRelativeOutputPath(file.getParent().getFullPath().removeFirstSegments(1)
            .makeRelative());

    }

}
