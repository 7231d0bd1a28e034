/*
 * Builds a page where the user picks a workspace container from a tree and types a file name,
 * keeping both in fields that getContainerFullPath and getFileName expose to the wizard. The
 * constructor seeds the container from the wizard's selection. createControl then builds the
 * widgets, selects that container in the tree and registers listeners, so each tree selection or
 * text edit updates the matching field and reruns validatePage, which sets the error message and
 * page completion. Subclasses supply the tree's content provider, the extra controls under the
 * name row and a final linked-resource status check.
 */
package com.bea.workshop.common.ui.wizards;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Base of a new-file wizard page: a tree of target containers, a file name field and whatever
 * createAdvancedControls adds below them. The page is validated again on every change.
 */
public abstract class NewFileWizardPage extends WizardPage {

    /**
     * Workspace-absolute path. It is null until a container is chosen, and it is set back to null
     * when the tree selection is empty or is not a container.
     */
    private IPath _containerFullPath;

    /**
     * Starts empty so validatePage can call length() before any edit; the modify listener keeps it
     * equal to the field text.
     */
    private String _fileName = ""; //$NON-NLS-1$

    /**
     * Null until createControl runs, which is why setFileName checks it before writing.
     */
    private Text _fileNameField;

    /**
     * The first selected resource's container (the resource itself if it is one) is preselected.
     */
    protected NewFileWizardPage(String pageName, IStructuredSelection selection) {
        super(pageName);
        // Example: a selected file /p/src/A.java gives /p/src, and a selected folder or project is
        // used as is. An element that does not adapt to IResource leaves the path null.
        IResource resource = selection == null ? null : Adapters.adapt(selection.getFirstElement(), IResource.class);
        if (resource instanceof IFile) {
            resource = resource.getParent();
        }
        if (resource != null) {
            _containerFullPath = resource.getFullPath();
        }
        // Starts incomplete; createControl recomputes completion once the widgets exist.
        setPageComplete(false);
    }

    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        new Label(composite, SWT.NONE).setText("Enter or select the parent folder:"); //$NON-NLS-1$
        TreeViewer containers = new TreeViewer(composite, SWT.SINGLE | SWT.BORDER);
        GridData data = new GridData(GridData.FILL_BOTH);
        data.heightHint = 200;
        containers.getControl().setLayoutData(data);
        containers.setContentProvider(createContainerContentProvider());
        containers.setLabelProvider(WorkbenchLabelProvider.getDecoratingWorkbenchLabelProvider());
        containers.setComparator(new ViewerComparator());
        containers.setInput(ResourcesPlugin.getWorkspace().getRoot());
        // A preset path that no longer names a workspace member is kept but not shown as selected,
        // and validatePage then reports it as missing.
        if (_containerFullPath != null) {
            IResource container = ResourcesPlugin.getWorkspace().getRoot().findMember(_containerFullPath);
            if (container != null) {
                containers.setSelection(new StructuredSelection(container), true);
            }
        }
        // Selecting a file or clearing the selection nulls the path, so the page turns incomplete
        // until a container is picked again.
        containers.addSelectionChangedListener(event -> {
            Object selected = event.getStructuredSelection().getFirstElement();
            _containerFullPath = selected instanceof IContainer ? ((IContainer) selected).getFullPath() : null;
            setPageComplete(validatePage());
        });

        Composite fileRow = new Composite(composite, SWT.NONE);
        fileRow.setLayout(new GridLayout(2, false));
        fileRow.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(fileRow, SWT.NONE).setText("File name:"); //$NON-NLS-1$
        _fileNameField = new Text(fileRow, SWT.BORDER);
        _fileNameField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _fileNameField.setText(_fileName);
        _fileNameField.addModifyListener(event -> {
            _fileName = _fileNameField.getText();
            setPageComplete(validatePage());
        });

        // Runs before the first validatePage, so the subclass controls exist when
        // validateLinkedResource is first called.
        createAdvancedControls(composite);
        setControl(composite);
        // Needed because the setText above ran before the modify listener was added and so
        // triggered no validation.
        setPageComplete(validatePage());
    }

    protected abstract ITreeContentProvider createContainerContentProvider();

    protected abstract void createAdvancedControls(Composite parent);

    /**
     * Called last in validatePage, and only after the container and name checks pass. Only ERROR
     * severity blocks the page; warnings and infos let it complete. It must return a status.
     */
    protected abstract IStatus validateLinkedResource();

    /**
     * @return the name the file name field starts with
     */
    protected String getDefaultFileName() {
        return ""; //$NON-NLS-1$
    }

    public String getFileName() {
        return _fileName;
    }

    public void setFileName(String fileName) {
        // Setting the text also fires the modify listener, which stores the value again and
        // revalidates the page.
        _fileName = fileName;
        if (_fileNameField != null) {
            _fileNameField.setText(fileName);
        }
    }

    /**
     * @return the full path of the chosen container, or <code>null</code> if none is chosen
     */
    public IPath getContainerFullPath() {
        return _containerFullPath;
    }

    /**
     * Checks that a container is chosen and exists and that a file name is given, then the linked
     * resource status.
     */
    protected boolean validatePage() {
        if (_containerFullPath == null) {
            setErrorMessage("Select the parent folder."); //$NON-NLS-1$
            return false;
        }
        // Looked up on every call because the folder may be deleted or its project closed while
        // the page is open. A file at that path, or an inaccessible container, fails this check.
        IResource container = ResourcesPlugin.getWorkspace().getRoot().findMember(_containerFullPath);
        if (!(container instanceof IContainer) || !container.isAccessible()) {
            setErrorMessage("The folder '" + _containerFullPath + "' does not exist."); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
        // Only an empty name is rejected here; blanks, separators or an existing file of that name
        // are not checked.
        if (_fileName.length() == 0) {
            setErrorMessage("Enter a file name."); //$NON-NLS-1$
            return false;
        }
        IStatus status = validateLinkedResource();
        if (status.getSeverity() == IStatus.ERROR) {
            setErrorMessage(status.getMessage());
            return false;
        }
        // Clears any earlier message once every check passes.
        setErrorMessage(null);
        return true;
    }
}
