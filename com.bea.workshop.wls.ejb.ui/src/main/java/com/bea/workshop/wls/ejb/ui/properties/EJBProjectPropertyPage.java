/*
 * Builds a project property page that edits WebLogic EJB build settings as rows of label, value
 * control and "use default" checkbox, one row per entry of the ordered property map.
 * createContents takes the project from the page element, then init fills the map and overlays the
 * values already stored for the project, and each property adds its own widgets. Every edit or
 * checkbox toggle revalidates the whole page. On OK, the widget values are compared with the
 * stored ones and, only when they differ, a workspace job writes them and runs a clean build of
 * the project.
 */
package com.bea.workshop.wls.ejb.ui.properties;

import com.bea.workshop.common.util.StringUtil;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.wls.ejb.core.EJBProjectProperties;
import com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public final class EJBProjectPropertyPage
  extends PropertyPage
{

  /**
   * Set from the page element in createContents; init asserts it is set, and performOk returns
   * false while it is null.
   */
  private IProject                     _project      = null;
  /**
   * Values read from the project in init; performOk compares against them to skip unchanged saves,
   * so init must have run before OK is pressed.
   */
  private Map<String, String>          oldProps;
  /**
   * Keyed by stored property name; insertion order fixes the row order on the page.
   */
  private final Map<String, EJBGenProperty> _propertyMap  = new LinkedHashMap<String,EJBGenProperty>();

  /**
   * Key under which each widget stores a name built from the plugin id and the property name.
   */
  private static final String   NAME               = "name";
  /**
   * Appended to the plugin id to form the help context id set in createControl.
   */
  private static final String   HELP_CONTEXT_ID    = ".weblogic_ejb_properties_context";


  /**
   * Stops at the first property with an error, showing its message and marking the page invalid; a
   * warning only sets the message and the loop goes on. When no error is found, both messages are
   * cleared and the page is marked valid.
   */
  protected synchronized void validateAllProperties() {
    Set<String> keySet = _propertyMap.keySet();
    Iterator<String> propertyIterator = keySet.iterator();
    while (propertyIterator.hasNext()) {
      String propertyName = propertyIterator.next();
      EJBGenProperty property = _propertyMap.get(propertyName);

      IStatus status = property.validate();
      if (status.getSeverity() == IStatus.ERROR){
        LoggingService.logDebug( EJBProjectUIPlugin.getDefault(), "EJB property invalid " + status.getMessage());
        setErrorMessage(status.getMessage());
        setValid(false);
        return;
      }
      else if (status.getSeverity() == IStatus.WARNING) {
        setMessage(status.getMessage(), IMessageProvider.WARNING);
      }
    }
    setErrorMessage(null);
    setMessage(null, IMessageProvider.WARNING);
    setValid(true);
  }

  /**
   * Fills the property map with five settings, each starting at its default, then for each stored
   * key that matches a map entry and has a non-empty value, unchecks the default and takes the
   * stored value. Stored keys without a map entry are ignored. Must run after _project is set and
   * before addToUI, since the widgets are built from these values.
   */
  protected boolean init()
  {
    assert _project != null;

    _propertyMap.put("ejbc.flags",
                     new EJBGenProperty(EJBProjectUIPlugin.MSG_PROPERTY_EJBC_FLAGS,
                     "", true));
    // Setting valid values makes addToUI show a combo instead of a text field; the first entry is
    // what setToDefault selects.
    EJBGenProperty createTablesProperty =
      new EJBGenProperty(EJBProjectUIPlugin.MSG_PROPERTY_JAR_SETTINGS_CREATE_TABLES, "UNSPECIFIED", true);
    createTablesProperty.setValidValues(new String[] {"UNSPECIFIED", "CREATE_ONLY", "DISABLED",
                                        "DROP_AND_CREATE", "DROP_AND_CREATE_ALWAYS",
                                        "ALTER_OR_CREATE"});
    _propertyMap.put("jarSettings.createTables", createTablesProperty);
    _propertyMap.put("jarSettings.ejbClientJar",
                     new EJBGenProperty(EJBProjectUIPlugin.MSG_PROPERTY_EJB_CLIENT_JAR,
                     "", true));
    EJBGenProperty enableBeanClassRedeployProperty =
      new EJBGenProperty(EJBProjectUIPlugin.MSG_PROPERTY_ENABLE_BEAN_CLASS_REDEPLOY,
                         "UNSPECIFIED", true);
    enableBeanClassRedeployProperty.setValidValues(new String[] {"UNSPECIFIED", "TRUE", "FALSE"});
    _propertyMap.put("jarSettings.beanClassRedeploy",
                     enableBeanClassRedeployProperty);
    _propertyMap.put("jarSettings.disableWarning",
                     new EJBGenProperty(EJBProjectUIPlugin.MSG_PROPERTY_DISABLE_WARNING,
                     "", true));

    oldProps = EJBProjectProperties.readProperties(_project);
    Iterator<String> iter = oldProps.keySet().iterator();
    while (iter.hasNext()) {
      String key = iter.next();
      EJBGenProperty property = _propertyMap.get(key);
      if (property != null) {
        String currentValue = oldProps.get(key);
        if (!StringUtil.isEmpty(currentValue)) {
          property.setUseDefault(false);
          property.setValue(currentValue);
        }
      }
    }
    return true;
  }

  protected Control createContents( Composite parent )
  {
    IAdaptable element =  getElement();
    assert element instanceof IProject;
    // Sets _project before init, which needs it.
    if (element instanceof IProject) {
      _project = (IProject) element;
    }

    Composite composite = new Composite( parent,
                                         SWT.NONE );

    if ( init() )
    {
      GridLayout layout = new GridLayout();
      layout.marginHeight = 0;
      layout.marginWidth = 0;
      // Three columns match the label, value control and checkbox that each property adds per row.
      layout.numColumns = 3;
      layout.verticalSpacing = 10;

      composite.setLayout( layout );

      GridData data = new GridData( GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL );
      composite.setLayoutData( data );

      Set<String> keySet = _propertyMap.keySet();
      Iterator<String> propertyIterator = keySet.iterator();
      while (propertyIterator.hasNext()) {
        String propertyName = propertyIterator.next();
        EJBGenProperty property = _propertyMap.get(propertyName);
        property.addToUI( composite,
                          propertyName );
      }

      // Read-only description text spanning all three columns below the property rows.
      Text text = new Text( composite,
                            SWT.LEFT | SWT.WRAP | SWT.READ_ONLY );

      data = new GridData( GridData.FILL_HORIZONTAL );
      data.horizontalSpan = 3;
      data.verticalSpan = 1;

      text.setLayoutData( data );
      text.setText( EJBProjectUIPlugin.getResourceString("ejb-settings-description") );
    }

    return composite;
  }

  @Override
  public void createControl(Composite parent)
  {
    // The defaults button exists only after the base class has built the page, so its label is
    // changed afterwards.
    super.createControl(parent);
    getDefaultsButton().setText(EJBProjectUIPlugin.getResourceString("restore-defaults"));

    IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
    help.setHelp(parent, EJBProjectUIPlugin.PLUGIN_ID + HELP_CONTEXT_ID);
  }

  protected void performDefaults()
  {
    // Checks every default box and resets every control, then revalidates so the page state
    // matches the reset widgets.
    super.performDefaults();
    Set<String> keySet = _propertyMap.keySet();
    Iterator<String> propertyIterator = keySet.iterator();
    while (propertyIterator.hasNext()) {
      String propertyName = propertyIterator.next();
      EJBGenProperty property = _propertyMap.get(propertyName);
      property.setToDefault();
    }
    validateAllProperties();
  }

  /**
   * Maps each property name to null when its default box is checked, otherwise to the trimmed
   * widget value; for example, a text field holding " abc " with the box unchecked yields "abc".
   */
  private Map<String,String> getCurrentProps(){
    Map<String,String> currentProps = new HashMap<String,String>();
    Set<String> keySet = _propertyMap.keySet();
    Iterator<String> propertyIterator = keySet.iterator();
    while (propertyIterator.hasNext()) {
      String propertyName = propertyIterator.next();
      EJBGenProperty property = _propertyMap.get(propertyName);

      if(property.isDefaultSelected()){
          currentProps.put(propertyName, null);
      }
      else{
          currentProps.put(propertyName, property.getControlValue().trim());
      }
    }
    return currentProps;
  }

  @Override
  public boolean performOk()
  {
    // Returns true even when a save is scheduled, so the dialog closes while the write and build
    // run in the background.
    if( _project == null )
      return false;

    Map<String, String> currentProps = getCurrentProps();


    // Skips writing and rebuilding when the values equal what init read.
    if (oldProps.equals(currentProps)) {
      LoggingService.logDebug(EJBProjectUIPlugin.getDefault(), "not saving WebLogic EJB properties");

      return true;
    }

    WritePropertiesJob job = new WritePropertiesJob(_project, currentProps);
    // Runs as a user job under the workspace build rule.
    job.setUser(true);
    job.setRule(ResourcesPlugin.getWorkspace().getRuleFactory().buildRule());
    job.schedule();

    return true;
  }

  /**
   * Writes the given settings to the project and then runs a clean build, reporting two units of
   * work: one for the write and one handed to the build through a sub-monitor.
   */
  private static final class WritePropertiesJob extends WorkspaceJob
  {
    private final IProject _project;
    private final Map<String, String> _currentProps;

    WritePropertiesJob(IProject project, Map<String, String> currentProps) {
      super(EJBProjectUIPlugin.getString("save-ejb-project-props-job"));
      _project = project;
      _currentProps = currentProps;
    }

    @Override
    public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException
    {
      // A job canceled before it starts writes nothing.
      if (monitor.isCanceled()) {
        return Status.CANCEL_STATUS;
      }

      try {
        monitor.beginTask(EJBProjectUIPlugin.getString("save-ejb-project-props-job"), 2);

        try
        {
          EJBProjectProperties.writeProperties(_project, _currentProps);
          monitor.worked(1);

          _project.build(IncrementalProjectBuilder.CLEAN_BUILD,
                         new SubProgressMonitor(monitor, 1));
        }
        catch( CoreException ce )
        {
          // A failure in either the write or the build ends the job with an error status carrying
          // the exception; if the write fails, the build is not attempted.
          String msg = EJBProjectUIPlugin.getString("error-saving-properties");
          LoggingService.logException( EJBProjectUIPlugin.getDefault(), ce, msg );
          return new Status( IStatus.ERROR, EJBProjectUIPlugin.PLUGIN_ID, 0, msg, ce);
        }
      }
      finally {
        // Runs on every path, including the error return.
        monitor.done();
      }

      return Status.OK_STATUS;
    }

    @Override
    public boolean belongsTo(Object family)
    {
      // Joins the manual-build family, so waits or cancels aimed at that family also cover this
      // job.
      return (ResourcesPlugin.FAMILY_MANUAL_BUILD == family);
    }
  }

  /**
   * Holds one setting's value, "use default" state and optional list of allowed values, plus the
   * widgets addToUI creates for it; it listens to its own widgets and revalidates the whole page
   * on each change.
   */
  protected class EJBGenProperty
    implements SelectionListener, ModifyListener
  {
    private String _labelKey = null;
    private String _value = null;
    private boolean _useDefault = true;
    private boolean _allowEmpty = false;
    private Control _control = null;
    private Button _checkbox = null;
    private String[] _validValues = null;

    protected EJBGenProperty( String propLabelKey,
                              String propValue,
                              boolean propUseDefault ) {
      this(propLabelKey, propValue, propUseDefault, false);
    }

    protected EJBGenProperty( String propLabelKey,
                              String propValue,
                              boolean propUseDefault,
                              boolean allowEmpty ) {
      _labelKey = propLabelKey;
      _value = propValue;
      _useDefault = propUseDefault;
      _allowEmpty = allowEmpty;
    }

    protected Button getCheckbox() { return _checkbox; }

    protected Control getControl() { return _control; }

    protected String getLabelKey() { return _labelKey; }

    protected void setLabelKey(String propLabelKey) { _labelKey = propLabelKey; }

    protected boolean isUseDefault() { return _useDefault; }

    protected void  setUseDefault(boolean propUseDefault) { _useDefault = propUseDefault; }

    protected String getValue() { return _value; }

    protected void   setValue(String propValue) { _value = propValue; }

    protected void setValidValues(String[] validValues) { _validValues = validValues; }

    protected String[] getValidValues() { return _validValues; }

    /**
     * Accepts anything when no list is set; otherwise only an exact, case-sensitive match, and
     * null is rejected. For example, with UNSPECIFIED/TRUE/FALSE allowed, "true" fails.
     */
    protected boolean isValid(String value) {
      if (_validValues == null) {
        return true;
      }
      if (value == null) {
        return false;
      }
      for (String valid : _validValues) {
        if (valid.equals(value)) {
          return true;
        }
      }
      return false;
    }

    /**
     * Returns null before addToUI; otherwise the text, or the combo item at the selected index.
     */
    protected String getControlValue() {
      if (_control == null) {
        return null;
      }
      if (_control instanceof Text) {
        return ((Text) _control).getText();
      } else {
        Combo combo = (Combo) _control;
        return combo.getItem(combo.getSelectionIndex());
      }

    }

    /**
     * Treated as default until the checkbox exists.
     */
    protected boolean isDefaultSelected() {
      if (_checkbox == null) {
        return true;
      }
      return _checkbox.getSelection();
    }

    /**
     * Checks the box and disables the control; a text field is emptied and a combo goes to its
     * first item, which is UNSPECIFIED for both lists set in init.
     */
    protected void setToDefault() {
      if (_checkbox != null) {
        _checkbox.setSelection(true);
      }
      if (_control != null) {
        _control.setEnabled(false);
        if (_control instanceof Text) {
          ((Text) _control).setText("");
        }
        else {
          ((Combo) _control).select(0);
        }
      }
    }

    protected boolean allowsEmpty() { return _allowEmpty; }

    /**
     * Checked only once widgets exist and the default box is cleared; then a null or empty value
     * is an error unless empty values are allowed. Every property created in init uses the
     * three-argument constructor, so unchecking its box and leaving the field empty makes the page
     * invalid.
     */
    protected IStatus validate() {
      if (_control != null && !isDefaultSelected()) {
        String setting = getControlValue();
        if (!allowsEmpty()){
          if (setting == null || setting.length() == 0) {
          return new Status(IStatus.ERROR, EJBProjectUIPlugin.PLUGIN_ID, 0,
                         EJBProjectUIPlugin.getString("empty-property",
                                                      EJBProjectUIPlugin.getResourceString(_labelKey)), null);
          }
        }
      }
      return Status.OK_STATUS;
    }

    /**
     * Every text change, combo pick and checkbox toggle revalidates all properties, not just this
     * one.
     */
    public void modifyText(ModifyEvent e)
    {
      validateAllProperties();
    }

    public void widgetDefaultSelected(SelectionEvent e)
    {
      validateAllProperties();
    }

    public void widgetSelected(SelectionEvent e)
    {
      validateAllProperties();
    }

    /**
     * Adds three widgets in grid order: a right-aligned label, then a read-only combo if valid
     * values are set or otherwise a bordered text field, then the default checkbox. The combo
     * preselects the stored value and falls back to index 0 when that value is not in the list.
     */
    protected void addToUI( Composite composite,
                            String propertyName ) {
      Label label = new Label( composite,
                               SWT.WRAP );
      label.setText( EJBProjectUIPlugin.getResourceString( getLabelKey() ) );
      GridData data = new GridData(GridData.HORIZONTAL_ALIGN_END);
      label.setLayoutData( data );
      if (_validValues != null) {
        Combo combo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        combo.setItems(_validValues);
        String selectedValue = getValue();
        int selectedIndex = 0;
        for (int i = 0; i < _validValues.length; i++) {
          if (_validValues[i].equals(selectedValue)) {
            selectedIndex = i;
            break;
          }
        }
        combo.select(selectedIndex);
        data = new GridData(GridData.FILL_HORIZONTAL);
        combo.setLayoutData(data);
        _control = combo;
        combo.addSelectionListener(this);
      }
      else {
        Text text = new Text( composite,
                              SWT.BORDER );
        text.setText( getValue() );
        data = new GridData( GridData.FILL_HORIZONTAL  );
        text.setLayoutData( data );
        _control = text;
        text.addModifyListener(this);
      }

      _checkbox = new Button( composite,
                              SWT.CHECK );
      _checkbox.setText( EJBProjectUIPlugin.getResourceString( EJBProjectUIPlugin.MSG_PROPERTY_USE_DEFAULT ) );
      _checkbox.setSelection( isUseDefault() );
      data = new GridData( GridData.HORIZONTAL_ALIGN_END );
      _checkbox.setLayoutData( data );
      _checkbox.addSelectionListener( this );
      // The second listener enables or disables the control; the first revalidates the page.
      _checkbox.addSelectionListener( new CheckboxListener(_control) );
      // The control starts disabled while the default is in use.
      if(isUseDefault()) {
        _control.setEnabled(false);
      }

      // Names each widget from the plugin id, its role and the property name, for example the
      // plugin id followed by _checkbox_jarSettings.createTables.
      label.setData( NAME,
                     EJBProjectUIPlugin.PLUGIN_ID + "_label_" + propertyName );
      _control.setData( NAME,
                        EJBProjectUIPlugin.PLUGIN_ID + "_text_" + propertyName );
      _checkbox.setData( NAME,
                         EJBProjectUIPlugin.PLUGIN_ID + "_checkbox_" + propertyName );
    }
  }

  /**
   * Adds a Java identifier check on top of the base empty check, for a value used as a name prefix
   * or postfix. The prefix flag decides both whether the first character must be able to start an
   * identifier and which error message key is used.
   */
  protected class EJBGenIdentifierProperty
    extends EJBGenProperty
  {
    private boolean        prefix      = false;

    protected EJBGenIdentifierProperty(String propLabelKey,
                                       String propValue,
                                       boolean propUseDefault,
                                       boolean prefix ) {
      super( propLabelKey,
             propValue,
             propUseDefault );
      this.prefix = prefix;
    }

    protected EJBGenIdentifierProperty(String propLabelKey,
                                       String propValue,
                                       boolean propUseDefault,
                                       boolean allowEmpty,
                                       boolean prefix ) {
      super(propLabelKey, propValue, propUseDefault, allowEmpty);
      this.prefix = prefix;
    }

    protected IStatus validate(){
      if (getControl() != null && !isDefaultSelected()) {
        IStatus status = super.validate();
        if (status.getSeverity() == IStatus.ERROR) {
          return status;
        }
        // Trimmed before checking, so surrounding spaces are accepted.
        String value = getControlValue().trim();
        boolean validIdentifier = true;
        for(int i = 0; i < value.length(); i++){
          // Because && binds tighter than ||, this fails when, for a prefix, the first character
          // cannot start an identifier, or when any character cannot be part of one. For example,
          // "1abc" fails as a prefix but passes as a postfix, and "a-b" fails either way. An empty
          // value that the base check allows passes, since the loop does not run.
          if( ((i == 0) && prefix) && !Character.isJavaIdentifierStart(value.charAt(0)) ||
            !Character.isJavaIdentifierPart(value.charAt(i)) ){
            validIdentifier = false;
            break;
          }
        }
        if (!validIdentifier) {
          String propName = "invalid-prefix";
          if (!prefix) {
            propName = "invalid-postfix";
          }
          return new Status(IStatus.ERROR, EJBProjectUIPlugin.PLUGIN_ID, 0,
                         EJBProjectUIPlugin.getString(propName, value), null);
        }
      }
      return Status.OK_STATUS;
    }
  }

  /**
   * Keeps one property's control enabled exactly while its default box is unchecked, and moves
   * focus to the control when the box is unchecked.
   */
  protected class CheckboxListener
    implements SelectionListener
  {
    private Control _propertyControl = null;

    protected CheckboxListener( Control control )
    {
      _propertyControl = control;
    }

    public void widgetSelected( SelectionEvent e )
    {
      handleEvent( e );
    }

    public void widgetDefaultSelected( SelectionEvent e )
    {
      handleEvent( e );
    }

    protected void handleEvent( SelectionEvent e )
    {
      // Relies on being attached only to a checkbox button.
      Button checkbox = (Button) e.widget;
      _propertyControl.setEnabled( !checkbox.getSelection() );
      if (!checkbox.getSelection()) {
        _propertyControl.setFocus();
      }
    }
  }
}
