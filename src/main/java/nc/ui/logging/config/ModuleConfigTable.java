/*
 * Shows a list of per-module logger configurations in an editable Swing table, and sends every
 * cell read and write through a controller chosen by column index. The inner model keeps the rows
 * in a list, and its getValueAt and setValueAt call controllers[column]. Each controller's
 * setValue checks the input, cleans it up, writes it into the configuration object and sets the
 * model's dirty flag only when the stored value really changes. The rolling-strategy column cannot
 * be edited in place; a mouse click opens the strategy dialog and writes the result back through
 * setValueAt. Row add and insert skip module names that are already present, and isDirty tells
 * callers whether anything has changed.
 */
package nc.ui.logging.config;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import nc.bs.logging.LoggerGeneralConfig;
import nc.vo.logging.LoggerStrategy;
import nc.vo.logging.ModuleLoggerConfiguration;

/**
 * 模块级别配置条目的表格。
 * <p>在这里定义了表格的样式</p>
 */
public class ModuleConfigTable extends JTable {

	private static final long serialVersionUID = 1L;

	/**
	 * The level combo box lists its entries in this order, and both the editor and the renderer
	 * select the entry equal to the cell value; a level that is not in this list leaves the box on
	 * its first entry, "ALL".
	 */
	private static final String[] levelStr = new String[] { "ALL", "DEBUG", "INFO", "WARN", "ERROR", "NSTACK", "OFF" };

	/**
	 * Its length sets the column count; the renderer, editor, click handler and isCellEditable
	 * rely on the hard-coded column indices 2, 3 and 5 matching this order.
	 */
	private static final String[] columnHeader = new String[] { "模块", "包前缀", "级别", "输出", "格式", "滚动策略" };
	
	private ModuleConfigController[] controllers;

	/**
	 * A single dialog is reused for every click, so it is loaded with the clicked row's strategy
	 * before each showing.
	 */
	StrategyEditDialog dialog = new StrategyEditDialog();

	/**
	 * 创建一个模块记录远为空的配置记录表格
	 */
	public ModuleConfigTable() {
		this(null);
	}

	/**
	 * 创建一个带有模块数据的配置记录表.
	 * 
	 * @param configs
	 */
	public ModuleConfigTable(ModuleLoggerConfiguration[] configs) {
		// Each table builds its own controllers, which mark that table dirty. Their order must match
		// columnHeader, because the model picks a controller by column index: 0 name, 1 prefix, 2
		// level, 3 output, 4 format, 5 strategy.
		if (controllers == null) {
			controllers = new ModuleConfigController[] {new NameModuleConfigController(), new PrefixModuleConfigController(), new LevelModuleConfigController(),
				new FileModuleConfigController(), new PatternModuleConfigController(), new StrategyModuleConfigController() };
		}

		ModuleConfigTableModel model = new ModuleConfigTableModel(configs);
		this.setModel(model);
		this.getTableHeader().setPreferredSize(new Dimension(500, 20));
		this.setRowHeight(20);

		this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		// The model reports column 5 as not editable, so this handler is the only path from the
		// user to a new rolling strategy.
		this.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				int column = columnAtPoint(e.getPoint());

				ModuleLoggerConfiguration config = getModuleConfigTableModel().valueAt(row);

				if (column == 5) {
					// A strategy needs a nonblank output file; otherwise the user sees an error
					// and editing starts in the output column (3), so a file can be entered first.
					if (config.getLogFile() != null && !"".equals(config.getLogFile().trim())) {
						dialog.setStrategy(config.getStrategy());
						dialog.setVisible(true);
						// The strategy is read as soon as setVisible returns and goes through the
						// model to StrategyModuleConfigController, which marks the table dirty
						// only if it differs from the current strategy.
						setValueAt(dialog.getStrategy(), row, column);
					} else {
						JOptionPane.showMessageDialog(ModuleConfigTable.this, "滚动策略设置要求输出文件不能为空", "滚动策略设置", JOptionPane.ERROR_MESSAGE);
						editCellAt(row, 3);
					}// end if
				}// end if
			}
		});
	}

	/**
	 * A new renderer is created on every call: column 2 is drawn as a combo box and column 5 as a
	 * text summary of the strategy.
	 */
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		if (column == 2) {
			return new ComboboxTableCellRenderer();
		} else if (column == 5) {
			return new StrategyTableCellRenderer();
		}
		return super.getCellRenderer(row, column);
	}

	/**
	 * Builds a new editor on every call. With a text field, DefaultCellEditor hands back the
	 * field's text, so a cell that was emptied arrives at the controller as "" and never as null.
	 */
	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		if (column == 2) {
			JComboBox levelList = new JComboBox(levelStr);
			levelList.setFont(levelList.getFont().deriveFont(Font.PLAIN));

			for (int i = 0; i < levelStr.length; i++) {
				if (levelStr[i].equals(getValueAt(row, column)))
					levelList.setSelectedIndex(i);
			}

			return new DefaultCellEditor(levelList);
		} else {
			JTextField textField = new JTextField();

			if (getValueAt(row, column) != null)
				textField.setText(getValueAt(row, column).toString());

			return new DefaultCellEditor(textField);
		}

	}

	public ModuleConfigTableModel getModuleConfigTableModel() {
		return (ModuleConfigTableModel) getModel();
	}

	public void setDirty(boolean dirty) {
		getModuleConfigTableModel().setDirty(dirty);
	}

	public boolean isDirty() {
		return getModuleConfigTableModel().isDirty();
	}

	/**
	 * One implementation per column: getValue supplies the displayed cell value, and setValue
	 * checks and normalises the edit, then sets dirty on change.
	 */
	interface ModuleConfigController {

		/**
		 * 返回配置模块中的值.
		 * 
		 * @param config
		 */
		public Object getValue(ModuleLoggerConfiguration config);

		/**
		 * 设置配置模块中的值
		 * 
		 * @param config
		 * @param value
		 */
		public void setValue(ModuleLoggerConfiguration config, Object value);
	}

	class NameModuleConfigController implements ModuleConfigController {

		public Object getValue(ModuleLoggerConfiguration config) {
			return config.getModuleName();
		}

		/**
		 * The name is trimmed, so " core " is stored as "core". A blank name is rejected with a
		 * message and the configuration stays unchanged. Duplicate names are caught earlier, in
		 * the model's setValueAt.
		 */
		public void setValue(ModuleLoggerConfiguration config, Object value) {
			String moduleName = (String) value;
			if (moduleName != null) {
				moduleName = moduleName.trim();
			}

			if (moduleName == null || "".equals(moduleName)) {
				JOptionPane.showMessageDialog(ModuleConfigTable.this, "模块名称不能为空", "模块名称不能为空", JOptionPane.ERROR_MESSAGE);
				return;
			}

			if (!moduleName.equals(config.getModuleName())) {
				config.setModuleName(moduleName);
				setDirty(true);
			}// end if
		}

	}

	class LevelModuleConfigController implements ModuleConfigController {

		public Object getValue(ModuleLoggerConfiguration config) {
			return config.getLogLevel();
		}

		/**
		 * A null level falls back to the default level. The comparison is exact string equality,
		 * so a change in case counts as a change.
		 */
		public void setValue(ModuleLoggerConfiguration config, Object value) {
			String strLevel = (String) value;
			if (strLevel == null) {
				strLevel = LoggerGeneralConfig.DEFAULT_LEVEL;
			}
			if (!strLevel.equals(config.getLogLevel())) {
				config.setLogLevel(strLevel);
				setDirty(true);
			}
		}

	}

	class PrefixModuleConfigController implements ModuleConfigController {

		public Object getValue(ModuleLoggerConfiguration config) {
			return config.getPackagePrefix();
		}

		public void setValue(ModuleLoggerConfiguration config, Object value) {
			// The prefix is stored without trimming, and null is treated as a value of its own:
			// clearing a prefix in the text editor stores "" and not null.
			if ((value != null && !value.equals(config.getPackagePrefix())) || (value == null && config.getPackagePrefix() != null)) {
				config.setPackagePrefix((String) value);
				setDirty(true);
			}
		}

	}

	class StrategyModuleConfigController implements ModuleConfigController {

		public Object getValue(ModuleLoggerConfiguration config) {
			return config.getStrategy();
		}

		public void setValue(ModuleLoggerConfiguration config, Object value) {
			LoggerStrategy strategy = (LoggerStrategy) value;

			// With no output file, only a null strategy or one of type 0 is accepted; any other
			// type is rejected with a message and the stored strategy stays as it is.
			if (config.getLogFile() == null) {
				if (strategy == null || strategy.getType() == 0) {
					if ((strategy != null && !strategy.equals(config.getStrategy())) || (strategy == null && config.getStrategy() != null)) {
						config.setStrategy(strategy);
						setDirty(true);
					}
				} else {
					JOptionPane.showMessageDialog(ModuleConfigTable.this, "文件为空，指定的滚动策略无效");
				}
			} else {
				// With an output file set, any strategy, null included, is accepted, and change
				// detection depends on LoggerStrategy.equals.
				if ((strategy != null && !strategy.equals(config.getStrategy())) || (strategy == null && config.getStrategy() != null)) {
					config.setStrategy(strategy);
					setDirty(true);
				}
			}
		}

	}

	class FileModuleConfigController implements ModuleConfigController {

		public Object getValue(ModuleLoggerConfiguration config) {
			return config.getLogFile();
		}

		/**
		 * The file name is trimmed. A blank name clears both the file and the strategy, because a
		 * strategy needs a file. Example: stored "a.log" and input "  " become "", which is not
		 * equal, so both are set to null and dirty is set. Stored null and input "" change
		 * nothing.
		 */
		public void setValue(ModuleLoggerConfiguration config, Object value) {
			String fileName = (String) value;
			if (fileName != null) {
				fileName = fileName.trim();
				if (!fileName.equals(config.getLogFile()) && !("".equals(fileName) && config.getLogFile() == null)) {
					config.setLogFile(fileName);
					if (fileName == null || "".equals(fileName.trim())) {
						config.setLogFile(null);
						config.setStrategy(null);
					}
					setDirty(true);
				}
			} else if (config.getLogFile() != null) {
				config.setLogFile(null);
				config.setStrategy(null);
				setDirty(true);
			}

		}

	}

	class PatternModuleConfigController implements ModuleConfigController {

		public Object getValue(ModuleLoggerConfiguration config) {
			return config.getLogPattern();
		}

		public void setValue(ModuleLoggerConfiguration config, Object value) {
			String pattern = (String) value;

			// A blank pattern is turned into null. Clearing marks dirty only if a nonempty pattern
			// was stored: stored "" with input "  " returns without a change.
			if ("".equals(pattern.trim())) {
				pattern = null;
			}

			if (pattern != null) {
				if (!pattern.equals(config.getLogPattern())) {
					config.setLogPattern(pattern);
					setDirty(true);
				}
			} else {
				if (config.getLogPattern() == null || "".equals(config.getLogPattern()))
					return;
				config.setLogPattern(pattern);
				setDirty(true);
			}

		}

	}

	/**
	 * 日志信息配置条目的模型.
	 */
	class ModuleConfigTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		/**
		 * The list index is the row index. The constructor adds the caller's objects by reference,
		 * so edits change those same objects.
		 */
		public List<ModuleLoggerConfiguration> moduleConfigs = new ArrayList<ModuleLoggerConfiguration>();

		/**
		 * Set by controllers and by row add, insert and remove. It is reset only through setDirty,
		 * and clear leaves it as it is.
		 */
		private boolean dirty;

		
		public ModuleConfigTableModel() {
			this(null);
		}
		
		/**
		 * 创建一个日志配置条目模型.
		 * 
		 * @param configs 所有配置条目
		 */
		public ModuleConfigTableModel(ModuleLoggerConfiguration[] configs) {
			if (configs != null) {
				for (int i = 0; i < configs.length; i++)
					moduleConfigs.add(configs[i]);
			}
		}

		public int getColumnCount() {
			return columnHeader.length;
		}

		public int getRowCount() {
			return moduleConfigs.size();
		}

		/**
		 * 返回某一个配置条目中指定列的值.
		 * 
		 * @param row 
		 * @param column
		 */
		public Object getValueAt(int row, int column) {
			this.validateIndex(row, column);
			ModuleLoggerConfiguration config = moduleConfigs.get(row);
			return valueAt(config, column);
		}

		/**
		 * 设置某列的值.
		 * 
		 * @param value
		 * @param row
		 * @param column
		 */
		@Override
		public void setValueAt(Object value, int row, int column) {
			validateIndex(row, column);
			// Before a name controller runs, the trimmed new value is compared with every other
			// row's name. The edited row is skipped, so entering its own name again is not a
			// duplicate. A null value skips this check and reaches the controller, which rejects
			// it.
			ModuleConfigController controller = controllers[column];
		
			if( (controller instanceof NameModuleConfigController)){
				for(int i=0; i<moduleConfigs.size(); i++){
					if( i == row)
						continue;
									
					ModuleLoggerConfiguration config = moduleConfigs.get(i);
					if(value != null && config.getModuleName().equals(((String) value).trim())){
						JOptionPane.showMessageDialog(ModuleConfigTable.this, "模块名称不能重复", "模块名称不能重复", JOptionPane.ERROR_MESSAGE);
						return;
					}				
				}
			}

			
			controller.setValue(moduleConfigs.get(row), value);
			
			// Fired even when the controller rejected the edit or changed nothing, so the view
			// repaints from the configuration as it now stands.
			this.fireTableCellUpdated(row, column);
		}

		public void addRow(ModuleLoggerConfiguration config) {			
			this.insertRow(this.getRowCount(), config);
		}
		
		/**
		 * Appends only configurations whose names are not already present. Because containModule
		 * sees the growing list, duplicates inside the batch are skipped too. Example: with 3 rows
		 * and a batch [x, dup, y], x goes to row 3, y to row 4, and the event covers rows 3 to 4.
		 */
		public void addRows(ModuleLoggerConfiguration[] aConfig){
			if( aConfig == null || aConfig.length == 0)
				return;
			
			int startRow = this.getRowCount();
			int len = 0;
			for(int i=0; i< aConfig.length; i++){
				if( containModule(aConfig[i].getModuleName()) )
					continue;
				moduleConfigs.add(startRow+len, aConfig[i]);
				len ++;
			}//end for
			
			if( len > 0){
				setDirty(true);
				this.fireTableRowsInserted(startRow, startRow+len-1);
			}
		}
		
		/**
		 * A duplicate module name is ignored without a message. Otherwise rows at and after the
		 * index move down by one.
		 */
		public void insertRow(int row, ModuleLoggerConfiguration config){
			if( containModule(config.getModuleName()) )
			 return;
			
			moduleConfigs.add(row, config);
			
			setDirty(true);
			this.fireTableRowsInserted(row, row);
		}

		/**
		 * The objects are collected before any removal, so removing one row does not shift the
		 * indices of the rest. With rows [1, 2], removing index 1 first would move the old row 2
		 * to index 1. The change event covers the whole table.
		 */
		public void removeRow(int[] row) {
			Object[] obj = new Object[row.length];
			for (int i = 0; i < row.length; i++) {
				obj[i] = moduleConfigs.get(row[i]);
			}
			for (int i = 0; i < obj.length; i++) {
				moduleConfigs.remove(obj[i]);
				setDirty(true);
			}
			this.fireTableChanged(new TableModelEvent(this));
		}

		public void removeRow(int row) {		
			moduleConfigs.remove(row);
			setDirty(true);
			this.fireTableRowsDeleted(row, row);
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			if (column == 5)
				return false;
			else
				return true;
		}
		
		@Override
		public String getColumnName(int columnIndex){
			return columnHeader[columnIndex];
		}
		
		/**
		 * 返回所有的配置模块.
		 */
		public ModuleLoggerConfiguration[] getAllRows(){
			ModuleLoggerConfiguration[] aConfigs = new ModuleLoggerConfiguration[getRowCount()];
			moduleConfigs.toArray(aConfigs);
			return aConfigs;
		}
		
		/**
		 * Removes all rows without touching the dirty flag.
		 */
		public void clear(){
			moduleConfigs.clear();
			this.fireTableChanged(new TableModelEvent(this));
		}

		public void setDirty(boolean dirty){
			this.dirty = dirty;
		}
		
		public boolean isDirty(){
			return this.dirty;
		}
		
		public ModuleLoggerConfiguration valueAt(int row){
			validateIndex(row, 0);
			return moduleConfigs.get(row);
		}

		private Object valueAt(ModuleLoggerConfiguration config, int column) {
			ModuleConfigController controller = controllers[column];
			return controller.getValue(config);
		}

		/**
		 * Throws IndexOutOfBoundsException for negative indices and for indices greater than the
		 * row or column count.
		 */
		private void validateIndex(int rowIndex, int columnIndex) {
			if (rowIndex > getRowCount() || rowIndex < 0)
				throw new IndexOutOfBoundsException("行越界");

			if (columnIndex > getColumnCount() || columnIndex < 0)
				throw new IndexOutOfBoundsException("列越界");
		}
		
		/**
		 * Compares names with exact, case-sensitive equals.
		 */
		public boolean containModule(String moduleName){
			for(int i=0; i<moduleConfigs.size(); i++){
				ModuleLoggerConfiguration aconfig = moduleConfigs.get(i);
				if( aconfig.getModuleName().equals(moduleName) )
					return true;
			}//end for
			return false;
		}

	}

	class StrategyTableCellRenderer implements TableCellRenderer {

		/**
		 * Type 2 shows datePattern, and type 1 shows maxSize and maxIndex; a null value or any
		 * other type gives an empty label.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JLabel strategyField = new JLabel();
			LoggerStrategy strategy = (LoggerStrategy) value;
			StringBuffer sb = new StringBuffer();
			if (value != null) {
				// type 2: date based rolling, type 1: size based rolling
				if (strategy.getType() == 2) {
					sb.append("datePattern=").append(strategy.getAttribute("datePattern"));
				} else if (strategy.getType() == 1) {
					sb.append("maxSize=").append(strategy.getAttribute("maxSize")).append(", maxIndex=").append(strategy.getAttribute("maxIndex"));
				}
			}// end if
			strategyField.setText(sb.toString());

			return strategyField;
		}

	}

	class ComboboxTableCellRenderer implements TableCellRenderer {

		/**
		 * Reads the level through the table's getValueAt, so the selected entry matches the stored
		 * level; a level that is not listed shows the first entry.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JComboBox levelList = new JComboBox(levelStr);
			levelList.setFont(levelList.getFont().deriveFont(Font.PLAIN));

			for (int i = 0; i < levelStr.length; i++) {
				if (levelStr[i].equals(getValueAt(row, column)))
					levelList.setSelectedIndex(i);
			}

			return levelList;

		}

	}

}
